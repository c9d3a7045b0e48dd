/*
 * Turns callbacks from the server selection fragment into view updates, with one case index per
 * callback kind fixed at construction. Each call casts its argument to the type that case expects,
 * reads and writes views and state on the shared ServerSelectionFragment, and returns Unit. The
 * VPN state case restyles the whole home screen, manages the fragment's retry runnable on its
 * handler, and only then calls onVpnStateChanged. The title, info and status cases then refine
 * texts on top of that styling. Reading a view field that was never set raises the
 * uninitialized-property exception, so the handlers expect the fragment's views to be bound
 * already.
 */
package app.vpn.ui;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.PrefsHelper;

import org.dorvonor.gfvpn.R;

import app.vpn.ui.binding.HomeFragmentBinding;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * One class serves several callbacks, and the case index chosen at construction picks the branch
 * of invoke that runs. If a caller passes an index that does not match its argument type, the
 * argument cast fails with a ClassCastException at run time rather than at compile time.
 */
public final class HomeFragmentActions implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 5 have their own branches, and any other value
     * falls through to the toggle-enable branch.
     */
    public final int caseIndex;
    /**
     * Every branch reads and writes this fragment's views, view model and handler. It is held by a
     * final reference, so the fragment stays reachable for as long as this callback is.
     */
    public final ServerSelectionFragment fragment;

    public HomeFragmentActions(ServerSelectionFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch returns this single Unit instance, which is all that Function1 callers
        // receive.
        Unit unit = Unit.INSTANCE;
        ServerSelectionFragment fragment = this.fragment;
        switch (caseIndex) {
            // Title override. A non-empty string replaces the title, while an empty one leaves
            // whatever case 1 last wrote, such as the connecting or connected label.
            case 0: {
                String str = (String) obj;
                // A null argument throws here instead of being treated as empty.
                Intrinsics.checkNotNull(str);
                if (str.length() > 0) {
                    HomeFragmentBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.titleText.setText(str);
                }
                return unit;
            }
            // Restyles the screen for the new VPN state. The enum ordinal picks one of three
            // looks, and any further ordinal throws NoWhenBranchMatchedException.
            case 1: {
                VpnState vpnState = (VpnState) obj;
                Objects.toString(vpnState);
                Intrinsics.checkNotNull(vpnState);
                // The retry runnable and handler are read once, so every branch below cancels or
                // reposts the same runnable instance. removeCallbacks only matches that identical
                // object.
                final Runnable retryRunnable = fragment.retryRunnable;
                final Handler retryHandler = fragment.retryHandler;
                Objects.toString(vpnState);
                int ordinal = vpnState.ordinal();
                // Idle look: off drawables for the icon and both circles, and all animations
                // stopped so the pulse started by the connecting branch does not keep running.
                if (ordinal == 0) {
                    ImageView imageView = fragment.powerIcon;
                    if (imageView == null) { Intrinsics.throwUninitializedPropertyAccessException("powerIcon"); throw null; }
                    imageView.setImageResource(R.drawable.power_off);
                    ImageView imageView2 = fragment.outerCircleBackground;
                    if (imageView2 == null) { Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground"); throw null; }
                    imageView2.setImageResource(R.drawable.outer_circle_off);
                    ImageView imageView3 = fragment.middleCircleBackground;
                    if (imageView3 == null) { Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground"); throw null; }
                    imageView3.setImageResource(R.drawable.middle_circle_off);
                    View view = fragment.powerIcon;
                    if (view == null) { Intrinsics.throwUninitializedPropertyAccessException("powerIcon"); throw null; }
                    view.clearAnimation();
                    View view2 = fragment.outerCircleBackground;
                    if (view2 == null) { Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground"); throw null; }
                    view2.clearAnimation();
                    View view3 = fragment.middleCircleBackground;
                    if (view3 == null) { Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground"); throw null; }
                    view3.clearAnimation();
                    VpnStateViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel"); throw null; }
                    String str2 = (String) vpnStateViewModel.statusMessage.getValue();
                    vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel"); throw null; }
                    CharSequence charSequence = (CharSequence) vpnStateViewModel.statusMessage.getValue();
                    // The default title is written only when no status message is set, so a
                    // message delivered through case 0 keeps priority over the state label.
                    if (charSequence == null || charSequence.length() == 0) {
                        HomeFragmentBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.titleText.setText(R.string.disconnected);
                    }
                    // While a balance refresh is running, the status line says so instead of
                    // showing the tap-to-connect hint.
                    if (fragment.balanceUpdating) {
                        HomeFragmentBinding binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        binding2.statusText.setText(R.string.status_checking_balance);
                    } else {
                        HomeFragmentBinding binding3 = fragment.binding;
                        Intrinsics.checkNotNull(binding3);
                        binding3.statusText.setText(R.string.status_tap_to_connect);
                    }
                    HomeFragmentBinding binding4 = fragment.binding;
                    Intrinsics.checkNotNull(binding4);
                    binding4.infoLayout.setVisibility(View.GONE);
                    // Cancelling the retry and zeroing pendingCount means a later connecting phase
                    // starts both its count and its retry timer afresh.
                    retryHandler.removeCallbacks(retryRunnable);
                    fragment.pendingCount = 0;
                    // contentView may be null before the layout exists. In that case the
                    // background change is skipped without error, unlike the fields above, which
                    // throw when they are unset.
                    View contentView = fragment.contentView;
                    if (contentView != null) {
                        LinearLayout background = (LinearLayout) contentView.findViewById(R.id.home_background);
                        if (background != null) {
                            background.setBackgroundResource(R.drawable.home_bg_off);
                        }
                    }
                    ImageView logo = fragment.logo;
                    if (logo == null) { Intrinsics.throwUninitializedPropertyAccessException("logo"); throw null; }
                    logo.setImageResource(R.drawable.home_logo_dark);
                    HomeFragmentBinding binding5 = fragment.binding;
                    Intrinsics.checkNotNull(binding5);
                    // getColor with a null theme resolves the colour resource without applying any
                    // theme attributes.
                    binding5.titleText.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                    HomeFragmentBinding binding6 = fragment.binding;
                    Intrinsics.checkNotNull(binding6);
                    binding6.statusText.setTextColor(fragment.getResources().getColor(R.color.status_grey, null));
                    HomeFragmentBinding binding7 = fragment.binding;
                    Intrinsics.checkNotNull(binding7);
                    binding7.statusCard.setCardBackgroundColor(Color.parseColor("#22000000"));
                    TextView daysLeftText = fragment.daysLeftText;
                    if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                    daysLeftText.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                    TextView expiryDateText = fragment.expiryDateText;
                    if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                    expiryDateText.setTextColor(fragment.getResources().getColor(R.color.status_grey, null));
                    // Colour scheme for the light background: black title and days text, grey
                    // secondary text and a black extend button.
                    fragment.setExtendButtonColor(fragment.getResources().getColor(android.R.color.black, null));
                    // Called after all visual updates, so onVpnStateChanged runs with the views
                    // already restyled.
                    fragment.onVpnStateChanged(vpnState);
                } else if (ordinal == 1) {
                    ImageView imageView = fragment.powerIcon;
                    if (imageView == null) { Intrinsics.throwUninitializedPropertyAccessException("powerIcon"); throw null; }
                    imageView.setImageResource(R.drawable.power_on);
                    ImageView imageView2 = fragment.outerCircleBackground;
                    if (imageView2 == null) { Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground"); throw null; }
                    imageView2.setImageResource(R.drawable.outer_circle_connecting);
                    ImageView imageView3 = fragment.middleCircleBackground;
                    if (imageView3 == null) { Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground"); throw null; }
                    imageView3.setImageResource(R.drawable.middle_circle_connecting);
                    // A single Animation object is started on both circles, so they pulse in step.
                    Animation animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.pulse);
                    View view = fragment.outerCircleBackground;
                    if (view == null) { Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground"); throw null; }
                    view.startAnimation(animation);
                    View view2 = fragment.middleCircleBackground;
                    if (view2 == null) { Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground"); throw null; }
                    view2.startAnimation(animation);
                    VpnStateViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel"); throw null; }
                    CharSequence charSequence = (CharSequence) vpnStateViewModel.statusMessage.getValue();
                    if (charSequence == null || charSequence.length() == 0) {
                        HomeFragmentBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.titleText.setText(R.string.connecting);
                    }
                    HomeFragmentBinding binding2 = fragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    // The status line is blanked while connecting. Case 3 will not fill it in this
                    // state, because it only writes while the state is CONNECTED.
                    binding2.statusText.setText("");
                    HomeFragmentBinding binding3 = fragment.binding;
                    Intrinsics.checkNotNull(binding3);
                    binding3.infoLayout.setVisibility(View.GONE);
                    // Removing before posting keeps at most one retry pending. Re-entering this
                    // state restarts the 5000 ms wait instead of stacking a second post.
                    retryHandler.removeCallbacks(retryRunnable);
                    retryHandler.postDelayed(retryRunnable, 5000L);
                    View contentView = fragment.contentView;
                    if (contentView != null) {
                        LinearLayout background = (LinearLayout) contentView.findViewById(R.id.home_background);
                        if (background != null) {
                            background.setBackgroundResource(R.drawable.home_bg_connecting);
                        }
                    }
                    ImageView logo = fragment.logo;
                    if (logo == null) { Intrinsics.throwUninitializedPropertyAccessException("logo"); throw null; }
                    logo.setImageResource(R.drawable.home_logo_dark);
                    HomeFragmentBinding binding4 = fragment.binding;
                    Intrinsics.checkNotNull(binding4);
                    binding4.titleText.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                    HomeFragmentBinding binding5 = fragment.binding;
                    Intrinsics.checkNotNull(binding5);
                    binding5.statusText.setTextColor(fragment.getResources().getColor(R.color.status_grey, null));
                    HomeFragmentBinding binding6 = fragment.binding;
                    Intrinsics.checkNotNull(binding6);
                    binding6.statusCard.setCardBackgroundColor(Color.parseColor("#22000000"));
                    TextView daysLeftText = fragment.daysLeftText;
                    if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                    daysLeftText.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                    TextView expiryDateText = fragment.expiryDateText;
                    if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                    expiryDateText.setTextColor(fragment.getResources().getColor(R.color.status_grey, null));
                    fragment.setExtendButtonColor(fragment.getResources().getColor(android.R.color.black, null));
                    fragment.onVpnStateChanged(vpnState);
                } else if (ordinal == 2) {
                    retryHandler.removeCallbacks(retryRunnable);
                    ImageView imageView = fragment.powerIcon;
                    if (imageView == null) { Intrinsics.throwUninitializedPropertyAccessException("powerIcon"); throw null; }
                    imageView.setImageResource(R.drawable.power_on);
                    ImageView imageView2 = fragment.outerCircleBackground;
                    if (imageView2 == null) { Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground"); throw null; }
                    imageView2.setImageResource(R.drawable.outer_circle_connected);
                    ImageView imageView3 = fragment.middleCircleBackground;
                    if (imageView3 == null) { Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground"); throw null; }
                    imageView3.setImageResource(R.drawable.middle_circle_connected);
                    View view = fragment.outerCircleBackground;
                    if (view == null) { Intrinsics.throwUninitializedPropertyAccessException("outerCircleBackground"); throw null; }
                    view.clearAnimation();
                    View view2 = fragment.middleCircleBackground;
                    if (view2 == null) { Intrinsics.throwUninitializedPropertyAccessException("middleCircleBackground"); throw null; }
                    view2.clearAnimation();
                    View view3 = fragment.powerIcon;
                    if (view3 == null) { Intrinsics.throwUninitializedPropertyAccessException("powerIcon"); throw null; }
                    view3.clearAnimation();
                    VpnStateViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel"); throw null; }
                    CharSequence charSequence = (CharSequence) vpnStateViewModel.statusMessage.getValue();
                    if (charSequence == null || charSequence.length() == 0) {
                        HomeFragmentBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.titleText.setText(R.string.connected);
                    }
                    vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel"); throw null; }
                    // The status line shows the IP address when the view model has one. A null or
                    // empty address falls back to the generic connected detail string.
                    String ipAddress = (String) vpnStateViewModel.ipAddressState.getValue();
                    if (ipAddress != null && ipAddress.length() != 0) {
                        HomeFragmentBinding binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        binding2.statusText.setText(ipAddress);
                    } else {
                        HomeFragmentBinding binding3 = fragment.binding;
                        Intrinsics.checkNotNull(binding3);
                        binding3.statusText.setText(R.string.status_connected_detail);
                    }
                    HomeFragmentBinding binding4 = fragment.binding;
                    Intrinsics.checkNotNull(binding4);
                    // The info panel is made visible here, and case 2 later fills or hides it
                    // depending on the info text.
                    binding4.infoLayout.setVisibility(View.VISIBLE);
                    View contentView = fragment.contentView;
                    if (contentView != null) {
                        LinearLayout background = (LinearLayout) contentView.findViewById(R.id.home_background);
                        if (background != null) {
                            background.setBackgroundResource(R.drawable.home_bg_connected);
                        }
                    }
                    ImageView logo = fragment.logo;
                    if (logo == null) { Intrinsics.throwUninitializedPropertyAccessException("logo"); throw null; }
                    // The light logo and white texts go with the connected background. The other
                    // two states switch back to the dark logo and black text.
                    logo.setImageResource(R.drawable.home_logo_light);
                    HomeFragmentBinding binding5 = fragment.binding;
                    Intrinsics.checkNotNull(binding5);
                    binding5.titleText.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                    HomeFragmentBinding binding6 = fragment.binding;
                    Intrinsics.checkNotNull(binding6);
                    binding6.statusText.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                    TextView daysLeftText = fragment.daysLeftText;
                    if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                    daysLeftText.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                    TextView expiryDateText = fragment.expiryDateText;
                    if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                    expiryDateText.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                    fragment.setExtendButtonColor(fragment.getResources().getColor(android.R.color.white, null));
                    fragment.onVpnStateChanged(vpnState);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            }
            // Info text is shown only when it is non-empty and the VPN state is CONNECTED. In
            // every other case, including an empty string, the info panel is hidden.
            case 2: {
                String info = (String) obj;
                Intrinsics.checkNotNull(info);
                if (info.length() > 0) {
                    // The view model is needed only for non-empty text. An empty string hides the
                    // panel even if the view model was never set.
                    VpnStateViewModel vpnStateViewModel3 = fragment.vpnStateViewModel;
                    if (vpnStateViewModel3 != null) {
                        // This compares against the view model's current state value, not the
                        // state that case 1 last drew.
                        if (vpnStateViewModel3.state.getValue() == VpnState.CONNECTED) {
                            HomeFragmentBinding binding10 = fragment.binding;
                            Intrinsics.checkNotNull(binding10);
                            binding10.infoLayout.setVisibility(View.VISIBLE);
                            HomeFragmentBinding binding11 = fragment.binding;
                            Intrinsics.checkNotNull(binding11);
                            binding11.infoText.setText(info);
                            // Returning early skips the hide step below.
                            return unit;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel"); throw null;
                    }
                }
                HomeFragmentBinding binding12 = fragment.binding;
                Intrinsics.checkNotNull(binding12);
                binding12.infoLayout.setVisibility(View.GONE);
                return unit;
            }
            // Non-empty text replaces the status line only while connected. Otherwise the line
            // keeps what case 1 last wrote, for example the IP address or the tap-to-connect hint.
            case 3: {
                String status = (String) obj;
                Intrinsics.checkNotNull(status);
                if (status.length() > 0) {
                    VpnStateViewModel vpnStateViewModel4 = fragment.vpnStateViewModel;
                    if (vpnStateViewModel4 != null) {
                        if (vpnStateViewModel4.state.getValue() == VpnState.CONNECTED) {
                            HomeFragmentBinding binding13 = fragment.binding;
                            Intrinsics.checkNotNull(binding13);
                            binding13.statusText.setText(status);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel"); throw null;
                    }
                }
                return unit;
            }
            // A positive count triggers a server list refresh. Zero or a negative count does
            // nothing, and a null Integer throws on unboxing.
            case 4:
                if (((Integer) obj).intValue() > 0) {
                    View contentView = fragment.contentView;
                    if (contentView != null) {
                        // The old keys and servers are copied into new sets before loadServerList
                        // runs. The comparison below therefore sees old against new even if
                        // loading changes the fragment's collections in place.
                        Set oldCountries = CollectionsKt.toSet(((Map) fragment.serverCountries).keySet());
                        Set oldServers = CollectionsKt.toSet((Iterable) fragment.serverList);
                        fragment.loadServerList();
                        // The comparison is by set, so a change of order alone does not count. For
                        // example, a list going from [a, b] to [b, a] skips repopulating, while
                        // adding c or dropping a country rebuilds the views.
                        if (!Intrinsics.areEqual(((Map) fragment.serverCountries).keySet(), oldCountries) || !CollectionsKt.toSet((Iterable) fragment.serverList).equals(oldServers)) {
                            fragment.populateServerList(contentView);
                            // Preset modes stay selected even when they are not in the server lists
                            boolean isPresetMode = Intrinsics.areEqual(fragment.selectedServer, "auto")
                                    || Intrinsics.areEqual(fragment.selectedServer, "performance")
                                    || Intrinsics.areEqual(fragment.selectedServer, "reliability")
                                    || Intrinsics.areEqual(fragment.selectedServer, "whitelist-ru");
                            // isCountry checks the keys of serverCountries, so a selected country
                            // name survives even when no entry with that exact name is in
                            // serverList.
                            boolean isCountry = ((Map) fragment.serverCountries).containsKey(fragment.selectedServer);
                            boolean selectedStillExists = fragment.serverList.contains(fragment.selectedServer);
                            // A selection is dropped only when it matches none of the three kinds.
                            // For example, a removed server name that is not also a country key
                            // reverts to auto, which is stored in prefs and shown in the labels.
                            if (!isPresetMode && !isCountry && !selectedStillExists) {
                                fragment.selectedServer = "auto";
                                PrefsHelper prefsHelper = fragment.prefs;
                                if (prefsHelper == null) { Intrinsics.throwUninitializedPropertyAccessException("prefs"); throw null; }
                                prefsHelper.setServerSelectionMode("auto");
                                fragment.updateSelectedLabels(fragment.selectedServer);
                            }
                            // Highlighting runs after any fallback, so the rebuilt list marks the
                            // selection that is actually in effect.
                            fragment.highlightSelected(contentView, fragment.selectedServer);
                        }
                    }
                }
                return unit;
            // Balance display. The probe state ordinal picks a pair of texts for the days-left and
            // expiry views, and states with no date clear the expiry line to an empty string.
            case 5: {
                StatusUpdate update = (StatusUpdate) obj;
                Intrinsics.checkNotNull(update);
                Objects.toString(update);
                ProbeState probeState = update.status;
                // days serves both as the plural quantity and as its format argument. For example,
                // days = 3 selects the plural form for 3, inserts 3 into it, and that phrase
                // becomes the argument of the days-left string.
                int days = update.days;
                String expiryDate = update.expiryDate;
                // Ordinals 0 to 2 write texts with no date. Ordinals 3 and 5 show a remaining
                // count with an expiry date, and 4 and 6 show an expired message with the date.
                switch (probeState.ordinal()) {
                    case 0: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(R.string.balance_checking));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                        expiryDateText.setText("");
                        break;
                    }
                    case 1: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(R.string.balance_vpn_required));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                        expiryDateText.setText("");
                        break;
                    }
                    case 2: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(R.string.balance_error));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                        expiryDateText.setText("");
                        break;
                    }
                    case 3: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(R.string.trial_days_left, fragment.getResources().getQuantityString(R.plurals.days_count, days, Integer.valueOf(days))));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                        // expiryDate is inserted into the string exactly as the StatusUpdate
                        // carries it.
                        expiryDateText.setText(fragment.getString(R.string.expires_on, expiryDate));
                        break;
                    }
                    case 4: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(R.string.trial_expired));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                        expiryDateText.setText(fragment.getString(R.string.expired_on, expiryDate));
                        break;
                    }
                    case 5: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(R.string.balance_days_left, fragment.getResources().getQuantityString(R.plurals.days_count, days, Integer.valueOf(days))));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                        expiryDateText.setText(fragment.getString(R.string.expires_on, expiryDate));
                        break;
                    }
                    case 6: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { Intrinsics.throwUninitializedPropertyAccessException("daysLeftText"); throw null; }
                        // Here the resource id is passed straight to setText instead of going
                        // through getString, which shows the same text.
                        daysLeftText.setText(R.string.balance_expired);
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { Intrinsics.throwUninitializedPropertyAccessException("expiryDateText"); throw null; }
                        expiryDateText.setText(fragment.getString(R.string.expired_on, expiryDate));
                        break;
                    }
                    // Ordinal 7 leaves both texts as they were.
                    case 7:
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return unit;
            }
            // Any other case index enables or disables the VPN toggle. A null Boolean throws at
            // checkNotNull before it is unboxed.
            default: {
                Boolean enabled = (Boolean) obj;
                View toggle = fragment.vpnToggle;
                if (toggle != null) {
                    Intrinsics.checkNotNull(enabled);
                    toggle.setEnabled(enabled);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vpnToggle"); throw null;
                }
                return unit;
            }
        }
    }
}
