package app.vpn.ui;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int type;
    public final AppListAdapter2 adapter;

    public ButtonClickListener(AppListAdapter2 appListAdapter2, int i) {
        this.type = i;
        this.adapter = appListAdapter2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.adapter.onPrimaryClick.invoke();
                return;
            case 1:
                this.adapter.onSecondaryClick.invoke();
                return;
            default:
                this.adapter.onCardClick.invoke();
                return;
        }
    }
}
