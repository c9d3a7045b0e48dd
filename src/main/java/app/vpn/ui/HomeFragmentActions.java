package app.vpn.ui;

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

import org.dorvonor.gfvpn.MainActivity;

import app.vpn.ui.binding.HomeFragmentBinding;

public final class HomeFragmentActions implements K4.b_2 {
    public final int caseIndex;
    public final ServerSelectionFragment fragment;

    public HomeFragmentActions(ServerSelectionFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object j(Object obj) {
        v4.x_2 unit = v4.x_2.a;
        ServerSelectionFragment fragment = this.fragment;
        switch (caseIndex) {
            case 0: {
                String str = (String) obj;
                L4.i.b(str);
                if (str.length() > 0) {
                    HomeFragmentBinding binding = fragment.binding;
                    L4.i.b(binding);
                    ((TextView) binding.titleText).setText(str);
                }
                return unit;
            }
            case 1: {
                VpnState vpnState = (VpnState) obj;
                Objects.toString(vpnState);
                L4.i.b(vpnState);
                final PulseRunnable retryRunnable = fragment.retryRunnable;
                final Handler retryHandler = fragment.retryHandler;
                Objects.toString(vpnState);
                int ordinal = vpnState.ordinal();
                if (ordinal == 0) {
                    ImageView imageView = fragment.powerIcon;
                    if (imageView == null) { L4.i.l("powerIcon"); throw null; }
                    imageView.setImageResource(2131165500);
                    ImageView imageView2 = fragment.outerCircleBackground;
                    if (imageView2 == null) { L4.i.l("outerCircleBackground"); throw null; }
                    imageView2.setImageResource(2131165495);
                    ImageView imageView3 = fragment.middleCircleBackground;
                    if (imageView3 == null) { L4.i.l("middleCircleBackground"); throw null; }
                    imageView3.setImageResource(2131165441);
                    View view = fragment.powerIcon;
                    if (view == null) { L4.i.l("powerIcon"); throw null; }
                    view.clearAnimation();
                    View view2 = fragment.outerCircleBackground;
                    if (view2 == null) { L4.i.l("outerCircleBackground"); throw null; }
                    view2.clearAnimation();
                    View view3 = fragment.middleCircleBackground;
                    if (view3 == null) { L4.i.l("middleCircleBackground"); throw null; }
                    view3.clearAnimation();
                    VpnStateViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { L4.i.l("vpnStateViewModel"); throw null; }
                    String str2 = (String) vpnStateViewModel.title.d();
                    vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { L4.i.l("vpnStateViewModel"); throw null; }
                    CharSequence charSequence = (CharSequence) vpnStateViewModel.title.d();
                    if (charSequence == null || charSequence.length() == 0) {
                        HomeFragmentBinding binding = fragment.binding;
                        L4.i.b(binding);
                        ((TextView) binding.titleText).setText(2131886225);
                    }
                    if (fragment.balanceUpdating) {
                        HomeFragmentBinding binding2 = fragment.binding;
                        L4.i.b(binding2);
                        ((TextView) binding2.statusText).setText(2131886548);
                    } else {
                        HomeFragmentBinding binding3 = fragment.binding;
                        L4.i.b(binding3);
                        ((TextView) binding3.statusText).setText(2131886549);
                    }
                    HomeFragmentBinding binding4 = fragment.binding;
                    L4.i.b(binding4);
                    ((LinearLayout) binding4.infoLayout).setVisibility(8);
                    retryHandler.removeCallbacks(retryRunnable);
                    fragment.pendingCount = 0;
                    View contentView = fragment.contentView;
                    if (contentView != null) {
                        LinearLayout background = (LinearLayout) contentView.findViewById(2131296382);
                        if (background != null) {
                            background.setBackgroundResource(2131165513);
                        }
                    }
                    ImageView logo = fragment.logo;
                    if (logo == null) { L4.i.l("logo"); throw null; }
                    logo.setImageResource(2131165355);
                    HomeFragmentBinding binding5 = fragment.binding;
                    L4.i.b(binding5);
                    ((TextView) binding5.titleText).setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                    HomeFragmentBinding binding6 = fragment.binding;
                    L4.i.b(binding6);
                    ((TextView) binding6.statusText).setTextColor(fragment.getResources().getColor(2131034175, null));
                    HomeFragmentBinding binding7 = fragment.binding;
                    L4.i.b(binding7);
                    ((CardView) binding7.statusCard).setCardBackgroundColor(Color.parseColor("#22000000"));
                    TextView daysLeftText = fragment.daysLeftText;
                    if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                    daysLeftText.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                    TextView expiryDateText = fragment.expiryDateText;
                    if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                    expiryDateText.setTextColor(fragment.getResources().getColor(2131034175, null));
                    fragment.setExtendButtonColor(fragment.getResources().getColor(android.R.color.black, null));
                    boolean z = MainActivity.initRequested;
                    fragment.onVpnStateChanged(vpnState);
                } else if (ordinal == 1) {
                    ImageView imageView = fragment.powerIcon;
                    if (imageView == null) { L4.i.l("powerIcon"); throw null; }
                    imageView.setImageResource(2131165499);
                    ImageView imageView2 = fragment.outerCircleBackground;
                    if (imageView2 == null) { L4.i.l("outerCircleBackground"); throw null; }
                    imageView2.setImageResource(2131165494);
                    ImageView imageView3 = fragment.middleCircleBackground;
                    if (imageView3 == null) { L4.i.l("middleCircleBackground"); throw null; }
                    imageView3.setImageResource(2131165440);
                    Animation animation = AnimationUtils.loadAnimation(fragment.requireContext(), 2130772012);
                    View view = fragment.outerCircleBackground;
                    if (view == null) { L4.i.l("outerCircleBackground"); throw null; }
                    view.startAnimation(animation);
                    View view2 = fragment.middleCircleBackground;
                    if (view2 == null) { L4.i.l("middleCircleBackground"); throw null; }
                    view2.startAnimation(animation);
                    VpnStateViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { L4.i.l("vpnStateViewModel"); throw null; }
                    CharSequence charSequence = (CharSequence) vpnStateViewModel.title.d();
                    if (charSequence == null || charSequence.length() == 0) {
                        HomeFragmentBinding binding = fragment.binding;
                        L4.i.b(binding);
                        ((TextView) binding.titleText).setText(2131886187);
                    }
                    HomeFragmentBinding binding2 = fragment.binding;
                    L4.i.b(binding2);
                    ((TextView) binding2.statusText).setText("");
                    HomeFragmentBinding binding3 = fragment.binding;
                    L4.i.b(binding3);
                    ((LinearLayout) binding3.infoLayout).setVisibility(8);
                    retryHandler.removeCallbacks(retryRunnable);
                    retryHandler.postDelayed(retryRunnable, 5000L);
                    View contentView = fragment.contentView;
                    if (contentView != null) {
                        LinearLayout background = (LinearLayout) contentView.findViewById(2131296382);
                        if (background != null) {
                            background.setBackgroundResource(2131165512);
                        }
                    }
                    ImageView logo = fragment.logo;
                    if (logo == null) { L4.i.l("logo"); throw null; }
                    logo.setImageResource(2131165355);
                    HomeFragmentBinding binding4 = fragment.binding;
                    L4.i.b(binding4);
                    ((TextView) binding4.titleText).setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                    HomeFragmentBinding binding5 = fragment.binding;
                    L4.i.b(binding5);
                    ((TextView) binding5.statusText).setTextColor(fragment.getResources().getColor(2131034175, null));
                    HomeFragmentBinding binding6 = fragment.binding;
                    L4.i.b(binding6);
                    ((CardView) binding6.statusCard).setCardBackgroundColor(Color.parseColor("#22000000"));
                    TextView daysLeftText = fragment.daysLeftText;
                    if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                    daysLeftText.setTextColor(fragment.getResources().getColor(android.R.color.black, null));
                    TextView expiryDateText = fragment.expiryDateText;
                    if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                    expiryDateText.setTextColor(fragment.getResources().getColor(2131034175, null));
                    fragment.setExtendButtonColor(fragment.getResources().getColor(android.R.color.black, null));
                    fragment.onVpnStateChanged(vpnState);
                } else if (ordinal == 2) {
                    retryHandler.removeCallbacks(retryRunnable);
                    ImageView imageView = fragment.powerIcon;
                    if (imageView == null) { L4.i.l("powerIcon"); throw null; }
                    imageView.setImageResource(2131165499);
                    ImageView imageView2 = fragment.outerCircleBackground;
                    if (imageView2 == null) { L4.i.l("outerCircleBackground"); throw null; }
                    imageView2.setImageResource(2131165493);
                    ImageView imageView3 = fragment.middleCircleBackground;
                    if (imageView3 == null) { L4.i.l("middleCircleBackground"); throw null; }
                    imageView3.setImageResource(2131165439);
                    View view = fragment.outerCircleBackground;
                    if (view == null) { L4.i.l("outerCircleBackground"); throw null; }
                    view.clearAnimation();
                    View view2 = fragment.middleCircleBackground;
                    if (view2 == null) { L4.i.l("middleCircleBackground"); throw null; }
                    view2.clearAnimation();
                    View view3 = fragment.powerIcon;
                    if (view3 == null) { L4.i.l("powerIcon"); throw null; }
                    view3.clearAnimation();
                    VpnStateViewModel vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { L4.i.l("vpnStateViewModel"); throw null; }
                    CharSequence charSequence = (CharSequence) vpnStateViewModel.title.d();
                    if (charSequence == null || charSequence.length() == 0) {
                        HomeFragmentBinding binding = fragment.binding;
                        L4.i.b(binding);
                        ((TextView) binding.titleText).setText(2131886186);
                    }
                    vpnStateViewModel = fragment.vpnStateViewModel;
                    if (vpnStateViewModel == null) { L4.i.l("vpnStateViewModel"); throw null; }
                    String str3 = (String) vpnStateViewModel.detail.d();
                    if (str3 != null && str3.length() != 0) {
                        HomeFragmentBinding binding2 = fragment.binding;
                        L4.i.b(binding2);
                        ((TextView) binding2.statusText).setText(str3);
                    } else {
                        HomeFragmentBinding binding3 = fragment.binding;
                        L4.i.b(binding3);
                        ((TextView) binding3.statusText).setText(2131886551);
                    }
                    HomeFragmentBinding binding4 = fragment.binding;
                    L4.i.b(binding4);
                    ((LinearLayout) binding4.infoLayout).setVisibility(0);
                    View contentView = fragment.contentView;
                    if (contentView != null) {
                        LinearLayout background = (LinearLayout) contentView.findViewById(2131296382);
                        if (background != null) {
                            background.setBackgroundResource(2131165511);
                        }
                    }
                    ImageView logo = fragment.logo;
                    if (logo == null) { L4.i.l("logo"); throw null; }
                    logo.setImageResource(2131165356);
                    HomeFragmentBinding binding5 = fragment.binding;
                    L4.i.b(binding5);
                    ((TextView) binding5.titleText).setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                    HomeFragmentBinding binding6 = fragment.binding;
                    L4.i.b(binding6);
                    ((TextView) binding6.statusText).setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                    TextView daysLeftText = fragment.daysLeftText;
                    if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                    daysLeftText.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                    TextView expiryDateText = fragment.expiryDateText;
                    if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                    expiryDateText.setTextColor(fragment.getResources().getColor(android.R.color.white, null));
                    fragment.setExtendButtonColor(fragment.getResources().getColor(android.R.color.white, null));
                    boolean z3 = MainActivity.initRequested;
                    fragment.onVpnStateChanged(vpnState);
                } else {
                    throw new K1.i(0);
                }
                return unit;
            }
            case 2: {
                String str5 = (String) obj;
                L4.i.b(str5);
                if (str5.length() > 0) {
                    VpnStateViewModel vpnStateViewModel3 = fragment.vpnStateViewModel;
                    if (vpnStateViewModel3 != null) {
                        if (vpnStateViewModel3.state.d() == VpnState.CONNECTED) {
                            HomeFragmentBinding binding10 = fragment.binding;
                            L4.i.b(binding10);
                            ((LinearLayout) binding10.infoLayout).setVisibility(0);
                            HomeFragmentBinding binding11 = fragment.binding;
                            L4.i.b(binding11);
                            ((TextView) binding11.infoText).setText(str5);
                            return unit;
                        }
                    } else {
                        L4.i.l("vpnStateViewModel"); throw null;
                    }
                }
                HomeFragmentBinding binding12 = fragment.binding;
                L4.i.b(binding12);
                ((LinearLayout) binding12.infoLayout).setVisibility(8);
                return unit;
            }
            case 3: {
                String str6 = (String) obj;
                L4.i.b(str6);
                if (str6.length() > 0) {
                    VpnStateViewModel vpnStateViewModel4 = fragment.vpnStateViewModel;
                    if (vpnStateViewModel4 != null) {
                        if (vpnStateViewModel4.state.d() == VpnState.CONNECTED) {
                            HomeFragmentBinding binding13 = fragment.binding;
                            L4.i.b(binding13);
                            ((TextView) binding13.statusText).setText(str6);
                        }
                    } else {
                        L4.i.l("vpnStateViewModel"); throw null;
                    }
                }
                return unit;
            }
            case 4:
                if (((Integer) obj).intValue() > 0) {
                    View subsetMappings = fragment.contentView;
                    if (subsetMappings != null) {
                        Set hashMap = w4.k_2.o1(((Map) fragment.serverCountries).keySet());
                        Set hashSet = w4.k_2.o1((Iterable) fragment.serverList);
                        fragment.loadServerList();
                        if (!L4.i.a(((Map) fragment.serverCountries).keySet(), hashMap) || !w4.k_2.o1((Iterable) fragment.serverList).equals(hashSet)) {
                            fragment.populateServerList(subsetMappings);
                            // Preset modes stay selected even when they are not in the server lists
                            boolean subsetCases = L4.i.a(fragment.selectedServer, "auto")
                                    || L4.i.a(fragment.selectedServer, "performance")
                                    || L4.i.a(fragment.selectedServer, "reliability")
                                    || L4.i.a(fragment.selectedServer, "whitelist-ru");
                            boolean subsetMap = ((Map) fragment.serverCountries).containsKey(fragment.selectedServer);
                            boolean selectedStillExists = fragment.serverList.contains(fragment.selectedServer);
                            if (!subsetCases && !subsetMap && !selectedStillExists) {
                                fragment.selectedServer = "auto";
                                PrefsHelper prefsHelper = fragment.prefs;
                                if (prefsHelper == null) { L4.i.l("prefs"); throw null; }
                                prefsHelper.setServerSelectionMode("auto");
                                fragment.updateSelectedLabels(fragment.selectedServer);
                            }
                            fragment.highlightSelected(subsetMappings, fragment.selectedServer);
                        }
                    }
                }
                return unit;
            case 5: {
                VpnStatusEntry subsetStatus = (VpnStatusEntry) obj;
                L4.i.b(subsetStatus);
                Objects.toString(subsetStatus);
                ProbeState subsetAllowed = subsetStatus.status;
                int subsetDays = subsetStatus.days;
                String subsetExpiry = subsetStatus.expiryDate;
                switch (subsetAllowed.ordinal()) {
                    case 0: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(2131886159));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                        expiryDateText.setText("");
                        break;
                    }
                    case 1: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(2131886584));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                        expiryDateText.setText("");
                        break;
                    }
                    case 2: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(2131886248));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                        expiryDateText.setText("");
                        break;
                    }
                    case 3: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(2131886561, fragment.getResources().getQuantityString(2131755009, subsetDays, Integer.valueOf(subsetDays))));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                        expiryDateText.setText(fragment.getString(2131886243, subsetExpiry));
                        break;
                    }
                    case 4: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(2131886562));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                        expiryDateText.setText(fragment.getString(2131886242, subsetExpiry));
                        break;
                    }
                    case 5: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                        daysLeftText.setText(fragment.getString(2131886130, fragment.getResources().getQuantityString(2131755009, subsetDays, Integer.valueOf(subsetDays))));
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                        expiryDateText.setText(fragment.getString(2131886243, subsetExpiry));
                        break;
                    }
                    case 6: {
                        TextView daysLeftText = fragment.daysLeftText;
                        if (daysLeftText == null) { L4.i.l("daysLeftText"); throw null; }
                        daysLeftText.setText(2131886131);
                        TextView expiryDateText = fragment.expiryDateText;
                        if (expiryDateText == null) { L4.i.l("expiryDateText"); throw null; }
                        expiryDateText.setText(fragment.getString(2131886242, subsetExpiry));
                        break;
                    }
                    case 7:
                        break;
                    default:
                        throw new K1.i(0);
                }
                return unit;
            }
            default: {
                Boolean bool2 = (Boolean) obj;
                View view18 = fragment.vpnToggle;
                if (view18 != null) {
                    L4.i.b(bool2);
                    view18.setEnabled(bool2);
                } else {
                    L4.i.l("vpnToggle"); throw null;
                }
                return unit;
            }
        }
    }
}
