package app.vpn.ui;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class AppViewHolder2 extends r0.b0_2 {
    public final AppListAdapter2 adapter;
    public final Button actionButton;
    public final ImageButton moreButton;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;

    public AppViewHolder2(final AppListAdapter2 adapter, final itembinding.LoginBinding loginBinding) {
        this.adapter = adapter;
        super((CardView)loginBinding.root);
        this.imageView = (ImageView)loginBinding.packageIcon;
        this.titleView = (TextView)loginBinding.packageTitle;
        this.subtitleView = (TextView)loginBinding.packageSubtitle;
        this.actionButton = (Button)loginBinding.packageButton;
        this.moreButton = (ImageButton)loginBinding.packageMoreButton;
    }
}
