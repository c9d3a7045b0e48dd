/*
 * Holds one ordinary intro slide's views, cast once from its binding so the adapter can set the
 * image, texts and buttons without further lookups.
 */
package app.vpn.ui;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class IntroSlideViewHolder extends RecyclerView.ViewHolder {
    public final IntroSlideAdapter adapter;
    public final Button nextButton;
    public final ImageButton skipButton;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descriptionView;

    public IntroSlideViewHolder(final IntroSlideAdapter adapter, final itembinding.IntroSlideBinding binding) {
        // The binding's root has to be a CardView, and each field the widget its cast names.
        // Changing a view to another type fails here with a ClassCastException when the holder is
        // built.
        super((CardView)binding.root);
        this.adapter = adapter;
        this.imageView = (ImageView)binding.slideImage;
        this.titleView = (TextView)binding.slideTitle;
        this.descriptionView = (TextView)binding.slideDescription;
        this.nextButton = (Button)binding.btnIntroNext;
        this.skipButton = (ImageButton)binding.btnIntroClose;
    }
}
