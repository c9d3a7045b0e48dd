package app.vpn.ui;

import android.view.View;

public final class ItemViewHolder extends r0.b0_2 {
    public ItemViewHolder(View view) {
        super(view);
    }
}
