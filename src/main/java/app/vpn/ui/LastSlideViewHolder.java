/*
 * Holds the last intro slide's views with their widget types, taken from IntroSlideLastBinding
 * when the adapter creates the holder.
 */
package app.vpn.ui;

import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;
import app.vpn.databinding.IntroSlideLastBinding;

public final class LastSlideViewHolder extends RecyclerView.ViewHolder {
    public final IntroSlideAdapter adapter;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView bullet1View;
    public final TextView bullet2View;
    public final TextView bullet3View;
    public final TextView firstTimeView;
    public final TextView haveAccountView;

    public LastSlideViewHolder(IntroSlideAdapter adapter, IntroSlideLastBinding binding) {
        // The casts work as in IntroSlideViewHolder: the root has to be a CardView and each view
        // the type it is cast to.
        super((CardView) binding.root);
        this.adapter = adapter;
        // The start button becomes the primary action and the login button the secondary one.
        // Since both are cast to Button, swapping the binding's two arguments would swap these
        // roles with no error.
        this.primaryButton = (Button) binding.btnIntroStart;
        this.secondaryButton = (Button) binding.btnIntroLogin;
        this.bullet1View = (TextView) binding.slideBullet1;
        this.bullet2View = (TextView) binding.slideBullet2;
        this.bullet3View = (TextView) binding.slideBullet3;
        this.firstTimeView = (TextView) binding.introFirstTime;
        this.haveAccountView = (TextView) binding.introHaveAccount;
    }
}
