/*
 * Drives an intro carousel in a RecyclerView. Each IntroSlide in items becomes either an ordinary
 * page or, when flagged as last, a closing page with two action buttons and three bullets.
 * onCreateViewHolder inflates the layout for the view type, looks up every required child by id
 * into a binding, and throws when one is absent. onBindViewHolder then fills texts and images and
 * attaches click listeners. Each listener receives this adapter plus an action code or the slide
 * position, and pageListener, when set, hears about each ordinary page as it is bound.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import app.vpn.databinding.IntroSlideLastBinding;
import itembinding.IntroSlideBinding;
import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.R;

public final class IntroSlideAdapter extends RecyclerView.Adapter {
    /**
     * Slides in display order, indexed directly by RecyclerView positions, so the list must not
     * change without notifying the adapter.
     */
    public final List items;
    /**
     * Stored as given. onBindViewHolder never calls these handlers directly; it hands this adapter
     * to each listener instead.
     */
    public final IntroNavigation nextHandler;
    public final IntroNavigation loginHandler;
    public final IntroNavigation skipHandler;
    public final WrappedCallback navigator;
    /**
     * Optional; when it is null, onBindViewHolder skips the per-page callback.
     */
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
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 marks the last slide, 0 the others; onCreateViewHolder checks only for 1, so any
        // other value gets the ordinary layout.
        return ((IntroSlide) items.get(position)).isLastSlide ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.intro_slide_last, parent, false);
            // missingId is set to each id just before its lookup, so the fall-through throw names
            // the view that was not found. For example, a layout without btn_intro_login passes
            // intro_have_account and reports btn_intro_login.
            int missingId = R.id.intro_have_account;
            TextView haveAccountView = (TextView) ViewBindings.findChildViewById(view, R.id.intro_have_account);
            if (haveAccountView != null) {
                missingId = R.id.btn_intro_login;
                Button loginButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_intro_login);
                if (loginButton != null) {
                    missingId = R.id.btn_intro_start;
                    Button startButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_intro_start);
                    if (startButton != null) {
                        missingId = R.id.intro_last_image;
                        // The image only has to be present; it is not kept in the binding.
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.intro_last_image) != null) {
                            missingId = R.id.intro_first_time;
                            TextView firstTimeView = (TextView) ViewBindings.findChildViewById(view, R.id.intro_first_time);
                            if (firstTimeView != null) {
                                missingId = R.id.slide_bullet1;
                                TextView bulletView1 = (TextView) ViewBindings.findChildViewById(view, R.id.slide_bullet1);
                                if (bulletView1 != null) {
                                    missingId = R.id.slide_bullet2;
                                    TextView bulletView2 = (TextView) ViewBindings.findChildViewById(view, R.id.slide_bullet2);
                                    if (bulletView2 != null) {
                                        missingId = R.id.slide_bullet3;
                                        TextView bulletView3 = (TextView) ViewBindings.findChildViewById(view, R.id.slide_bullet3);
                                        if (bulletView3 != null) {
                                            // The root itself must be a CardView, or this cast
                                            // throws ClassCastException.
                                            CardView cardView = (CardView) view;
                                            IntroSlideLastBinding binding = new IntroSlideLastBinding(cardView, haveAccountView,
                                                    loginButton, startButton, firstTimeView, bulletView1,
                                                    bulletView2, bulletView3);
                                            return new LastSlideViewHolder(this, binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached from any failed lookup; getResourceName turns the id into its resource name
            // for the message.
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.intro_slide, parent, false);
        // The ordinary layout uses the same lookup chain, in order: close, next, title, image and
        // description, each required.
        int missingId = R.id.btn_intro_close;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_intro_close);
        if (closeButton != null) {
            missingId = R.id.btn_intro_next;
            Button nextButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_intro_next);
            if (nextButton != null) {
                missingId = R.id.slide_title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.slide_title);
                if (titleView != null) {
                    missingId = R.id.slide_image;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.slide_image);
                    if (imageView != null) {
                        missingId = R.id.slide_description;
                        TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.slide_description);
                        if (descriptionView != null) {
                            CardView cardView = (CardView) view;
                            // This binding is filled field by field rather than through a
                            // constructor.
                            IntroSlideBinding binding = new IntroSlideBinding();
                            binding.root = cardView;
                            binding.btnIntroClose = closeButton;
                            binding.btnIntroNext = nextButton;
                            binding.slideTitle = titleView;
                            binding.slideImage = imageView;
                            binding.slideDescription = descriptionView;
                            return new IntroSlideViewHolder(this, binding);
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are rebuilt on every bind because holders are reused, so each listener carries
        // the position passed to this bind.
        if (holder instanceof IntroSlideViewHolder) {
            IntroSlideViewHolder slideHolder = (IntroSlideViewHolder) holder;
            IntroSlide slide = (IntroSlide) this.items.get(position);
            Intrinsics.checkNotNullParameter(slide, "introSlide");
            slideHolder.imageView.setImageResource(slide.imageResId);
            // Title and description go through Html.fromHtml, so these slide strings may carry
            // HTML markup. The last slide's texts below are set as plain text.
            slideHolder.titleView.setText(Html.fromHtml(slide.title, Html.FROM_HTML_MODE_COMPACT));
            slideHolder.descriptionView.setText(Html.fromHtml(slide.description, Html.FROM_HTML_MODE_COMPACT));
            // Code 2 marks the close button, while the next button carries this position instead
            // of a code.
            slideHolder.skipButton.setOnClickListener(new ButtonClickListener(slideHolder.adapter, 2));
            slideHolder.nextButton.setOnClickListener(new PositionClickListener(slideHolder.adapter, position));
            HeaderFunction headerFunction = slideHolder.adapter.pageListener;
            // The callback is read through the holder's adapter reference and gets the position
            // and holder after all views are filled.
            if (headerFunction != null) {
                headerFunction.invoke(position, slideHolder);
                return;
            }
            return;
        }
        if (holder instanceof LastSlideViewHolder) {
            IntroSlide slide2 = (IntroSlide) this.items.get(position);
            LastSlideViewHolder lastSlideViewHolder = (LastSlideViewHolder) holder;
            String bullet1 = slide2.bullet1Text;
            String bullet2 = slide2.bullet2Text;
            String bullet3 = slide2.bullet3Text;
            String firstTime = slide2.firstTimeText;
            String alreadyHaveAccount = slide2.alreadyHaveAccountText;
            // A null text throws here, before any view on the last slide changes.
            Intrinsics.checkNotNullParameter(bullet1, "bullet1Text");
            Intrinsics.checkNotNullParameter(bullet2, "bullet2Text");
            Intrinsics.checkNotNullParameter(bullet3, "bullet3Text");
            Intrinsics.checkNotNullParameter(firstTime, "firstTimeText");
            Intrinsics.checkNotNullParameter(alreadyHaveAccount, "alreadyHaveAccountText");
            lastSlideViewHolder.bullet1View.setText(bullet1);
            lastSlideViewHolder.bullet2View.setText(bullet2);
            lastSlideViewHolder.bullet3View.setText(bullet3);
            lastSlideViewHolder.firstTimeView.setText(firstTime);
            lastSlideViewHolder.haveAccountView.setText(alreadyHaveAccount);
            // Codes 0 and 1 tell the last slide's two buttons apart; any other holder type is left
            // untouched.
            lastSlideViewHolder.primaryButton.setOnClickListener(new ButtonClickListener(lastSlideViewHolder.adapter, 0));
            lastSlideViewHolder.secondaryButton.setOnClickListener(new ButtonClickListener(lastSlideViewHolder.adapter, 1));
        }
    }
}
