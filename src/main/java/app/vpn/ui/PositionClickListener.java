package app.vpn.ui;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final AppListAdapter2 adapter;
    public final int position;

    public PositionClickListener(final AppListAdapter2 adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        this.adapter.onItemClick.j(Integer.valueOf(this.position));
    }
}
