/*
 * Routes an intro-screen button tap to one of IntroSlideAdapter's handlers by type: 0 calls
 * nextHandler, 1 calls loginHandler, and any other value calls skipHandler.
 */
package app.vpn.ui;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int type;
    public final IntroSlideAdapter adapter;

    public ButtonClickListener(IntroSlideAdapter adapter, int i) {
        this.type = i;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.adapter.nextHandler.invoke();
                return;
            case 1:
                this.adapter.loginHandler.invoke();
                return;
            default:
                this.adapter.skipHandler.invoke();
                return;
        }
    }
}
