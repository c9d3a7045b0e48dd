package app.vpn.ui;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder2 extends RecyclerView.ViewHolder {
    public final IntroSlideAdapter adapter;
    public final Button nextButton;
    public final ImageButton skipButton;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descriptionView;

    public AppViewHolder2(final IntroSlideAdapter adapter, final itembinding.LoginBinding loginBinding) {
        super((CardView)loginBinding.root);
        this.adapter = adapter;
        this.imageView = (ImageView)loginBinding.packageIcon;
        this.titleView = (TextView)loginBinding.packageTitle;
        this.descriptionView = (TextView)loginBinding.packageSubtitle;
        this.nextButton = (Button)loginBinding.packageButton;
        this.skipButton = (ImageButton)loginBinding.packageMoreButton;
    }
}
