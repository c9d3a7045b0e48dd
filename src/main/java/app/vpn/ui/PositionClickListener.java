/*
 * Click handler bound to one fixed position. On click it boxes the position as an Integer and
 * forwards it to the adapter's navigator callback.
 */
package app.vpn.ui;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final IntroSlideAdapter adapter;
    public final int position;

    public PositionClickListener(final IntroSlideAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        this.adapter.navigator.invoke(Integer.valueOf(this.position));
    }
}
