package app.vpn.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.List;

import app.vpn.databinding.HomeFragmentBinding;

/**
 * Adapter for intro slides: a slide with isLastSlide set gets its own layout with three bullets
 * and two buttons, and every other slide shares one ordinary layout.
 */
public final class IntroSlideAdapter extends r0.A_2 {
    public final List items;
    public final IntroNavigation nextHandler;
    public final IntroNavigation loginHandler;
    public final IntroNavigation skipHandler;
    public final WrappedCallback navigator;
    public final HeaderFunction pageListener;

    public IntroSlideAdapter(List items, IntroNavigation skipHandler, WrappedCallback navigator, IntroNavigation nextHandler, IntroNavigation loginHandler, HeaderFunction pageListener) {
        this.items = items;
        this.skipHandler = skipHandler;
        this.navigator = navigator;
        this.nextHandler = nextHandler;
        this.loginHandler = loginHandler;
        this.pageListener = pageListener;
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final int c(int position) {
        // View type 1 marks the last slide and 0 marks the others; e() checks only for 1, so any
        // other value gets the ordinary layout.
        return ((IntroSlide) items.get(position)).isLastSlide ? 1 : 0;
    }

    @Override
    public final r0.b0_2 e(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131492997, parent, false);
            // missingId is set before each lookup so the exception names the first child that was
            // not found; keep each assignment next to its lookup.
            int missingId = 2131296337;
            TextView textView = (TextView) Z0.a_2.x(view, 2131296337);
            if (textView != null) {
                missingId = 2131296370;
                Button primaryButton = (Button) Z0.a_2.x(view, 2131296370);
                if (primaryButton != null) {
                    missingId = 2131296373;
                    Button secondaryButton = (Button) Z0.a_2.x(view, 2131296373);
                    if (secondaryButton != null) {
                        missingId = 2131296482;
                        // This image child is only checked for presence and is not passed into the
                        // binding.
                        if ((ImageView) Z0.a_2.x(view, 2131296482) != null) {
                            missingId = 2131296484;
                            TextView captionView = (TextView) Z0.a_2.x(view, 2131296484);
                            if (captionView != null) {
                                missingId = 2131296529;
                                TextView bulletView1 = (TextView) Z0.a_2.x(view, 2131296529);
                                if (bulletView1 != null) {
                                    missingId = 2131296530;
                                    TextView bulletView2 = (TextView) Z0.a_2.x(view, 2131296530);
                                    if (bulletView2 != null) {
                                        missingId = 2131296531;
                                        TextView bulletView3 = (TextView) Z0.a_2.x(view, 2131296531);
                                        if (bulletView3 != null) {
                                            // The root of the inflated layout must be a CardView,
                                            // otherwise this cast throws ClassCastException.
                                            CardView cardView = (CardView) view;
                                            HomeFragmentBinding binding = new HomeFragmentBinding(cardView, textView,
                                                    primaryButton, secondaryButton, captionView, bulletView1,
                                                    bulletView2, bulletView3);
                                            return new NewsViewHolder(this, binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, so creation fails with that child's
            // resource name rather than returning a holder with null views.
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
        // Any view type other than 1 uses the ordinary slide layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492998, parent, false);
        int missingId = 2131296371;
        ImageButton closeButton = (ImageButton) Z0.a_2.x(view, 2131296371);
        if (closeButton != null) {
            missingId = 2131296372;
            Button nextButton = (Button) Z0.a_2.x(view, 2131296372);
            if (nextButton != null) {
                missingId = 2131296532;
                TextView titleView = (TextView) Z0.a_2.x(view, 2131296532);
                if (titleView != null) {
                    missingId = 2131296533;
                    ImageView imageView = (ImageView) Z0.a_2.x(view, 2131296533);
                    if (imageView != null) {
                        missingId = 2131296534;
                        TextView descriptionView = (TextView) Z0.a_2.x(view, 2131296534);
                        if (descriptionView != null) {
                            CardView cardView = (CardView) view;
                            K3.a_2 binding = new K3.a_2();
                            binding.o = cardView;
                            binding.p = closeButton;
                            binding.q = nextButton;
                            binding.r = titleView;
                            binding.s = imageView;
                            binding.t = descriptionView;
                            return new AppViewHolder2(this, binding);
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void d(r0.b0_2 holder, int position) {
        // The holder's class decides what is bound; a holder of neither class is left unchanged.
        if (holder instanceof AppViewHolder2) {
            AppViewHolder2 oneViewHolder = (AppViewHolder2) holder;
            IntroSlide slide = (IntroSlide) this.items.get(position);
            L4.i.e("introSlide", slide);
            oneViewHolder.imageView.setImageResource(slide.imageResId);
            // Title and description are parsed as HTML, so markup in slide text is rendered rather
            // than shown literally.
            oneViewHolder.titleView.setText(Html.fromHtml(slide.title, 63));
            oneViewHolder.descriptionView.setText(Html.fromHtml(slide.description, 63));
            // Kind 2 goes on the skip button here; kinds 0 and 1 go to the last slide's primary
            // and secondary buttons.
            oneViewHolder.skipButton.setOnClickListener(new ButtonClickListener(oneViewHolder.adapter, 2));
            // The listener captures this position, so every bind replaces it with one for the
            // slide now shown.
            oneViewHolder.nextButton.setOnClickListener(new PositionClickListener(oneViewHolder.adapter, position));
            // pageListener is optional; when set, it is called after every bind of an ordinary
            // slide with the position and the holder.
            HeaderFunction headerFunction = oneViewHolder.adapter.pageListener;
            if (headerFunction != null) {
                headerFunction.apply(position, oneViewHolder);
                return;
            }
            return;
        }
        if (holder instanceof NewsViewHolder) {
            IntroSlide slide2 = (IntroSlide) this.items.get(position);
            NewsViewHolder lastSlideViewHolder = (NewsViewHolder) holder;
            String bullet1 = slide2.bullet1Text;
            String bullet2 = slide2.bullet2Text;
            String bullet3 = slide2.bullet3Text;
            String firstTime = slide2.firstTimeText;
            String alreadyHaveAccount = slide2.alreadyHaveAccountText;
            L4.i.e("bullet1Text", bullet1);
            L4.i.e("bullet2Text", bullet2);
            L4.i.e("bullet3Text", bullet3);
            L4.i.e("firstTimeText", firstTime);
            L4.i.e("alreadyHaveAccountText", alreadyHaveAccount);
            // Unlike the ordinary slides, the last slide's texts are set as plain strings, not
            // HTML.
            lastSlideViewHolder.bullet1View.setText(bullet1);
            lastSlideViewHolder.bullet2View.setText(bullet2);
            lastSlideViewHolder.bullet3View.setText(bullet3);
            lastSlideViewHolder.firstTimeView.setText(firstTime);
            lastSlideViewHolder.alreadyHaveAccountView.setText(alreadyHaveAccount);
            lastSlideViewHolder.primaryButton.setOnClickListener(new ButtonClickListener(lastSlideViewHolder.adapter, 0));
            lastSlideViewHolder.secondaryButton.setOnClickListener(new ButtonClickListener(lastSlideViewHolder.adapter, 1));
        }
    }
}
