package app.vpn.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import compat.CompatActivity;
import fragment.BaseFragment;
import fragment.TransactionRecord;
import intrinsics.Intrinsics;
import layouts.ActivityBinding;
import views.HomeFragmentBinding;

import java.util.List;

import org.dorvonor.gfvpn.MainActivity;
import org.dorvonor.gfvpn.R;

public final class UrlBarClickListener implements View.OnClickListener {
    public final int type;
    public final BrowserFragment fragment;

    public UrlBarClickListener(BrowserFragment browserFragment, int i) {
        this.type = i;
        this.fragment = browserFragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity;
        int i = this.type;
        BrowserFragment browserFragment = this.fragment;
        switch (i) {
            case 0:
                HomeFragmentBinding homeFragmentBinding = browserFragment.binding;
                if (homeFragmentBinding != null) {
                    WebView webView = (WebView) homeFragmentBinding.eighth;
                    browserFragment.hideKeyboard((EditText) homeFragmentBinding.first);
                    HomeFragmentBinding homeFragmentBinding2 = browserFragment.binding;
                    Intrinsics.checkNotNull(homeFragmentBinding2);
                    ((EditText) homeFragmentBinding2.first).clearFocus();
                    List hosts = BrowserFragment.hosts;
                    String newsUrl = GfvpnUtils.getNewsUrl(browserFragment.requireContext());
                    browserFragment.loadUrlWithLanguage(webView, newsUrl);
                    return;
                }
                return;
            default:
                List hosts2 = BrowserFragment.hosts;
                CompatActivity hostActivity = browserFragment.getActivity();
                if (hostActivity instanceof MainActivity) {
                    activity = (MainActivity) hostActivity;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    SocksPrefs socksPrefs = activity.prefs;
                    boolean z = true;
                    if (socksPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    SharedPreferences sharedPreferences = socksPrefs.context.getSharedPreferences("SocksPrefs", 0);
                    Intrinsics.checkNotNullExpressionValue("getSharedPreferences(...)", sharedPreferences);
                    socksPrefs.prefs = sharedPreferences;
                    sharedPreferences.edit().putBoolean("NewsInvitationHiddenForever", true).commit();
                    SocksPrefs socksPrefs2 = activity.prefs;
                    if (socksPrefs2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    socksPrefs2.setNewsTabEnabled(false);
                    ActivityBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (((BottomNavigationView) binding.navigation).getSelectedItemId() != R.id.navigation_news) {
                        z = false;
                    }
                    if (z) {
                        ActivityBinding binding2 = activity.binding;
                        if (binding2 != null) {
                            ((BottomNavigationView) binding2.navigation).setSelectedItemId(R.id.navigation_vpn);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    activity.updateNewsBadge();
                    BaseFragment newsFragment = activity.newsFragment;
                    if (newsFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newsFragment");
                        throw null;
                    }
                    if (newsFragment.isAdded()) {
                        TransactionRecord transaction = new TransactionRecord(activity.getFragmentController());
                        BrowserFragment browserFragment2 = activity.newsFragment;
                        if (browserFragment2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("newsFragment");
                            throw null;
                        }
                        transaction.remove(browserFragment2);
                        transaction.commit(false);
                        activity.newsFragment = new BrowserFragment();
                        BaseFragment currentFragment = activity.currentFragment;
                        if (!(currentFragment instanceof ServerSelectionFragment) && !(currentFragment instanceof ProxySettings)) {
                            if (z) {
                                currentFragment = activity.vpnFragment;
                                if (currentFragment == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("vpnFragment");
                                    throw null;
                                }
                            }
                            activity.currentFragment = currentFragment;
                        }
                    }
                    ServerSelectionFragment serverSelectionFragment = activity.vpnFragment;
                    if (serverSelectionFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnFragment");
                        throw null;
                    }
                    if (serverSelectionFragment.isAdded()) {
                        ServerSelectionFragment serverSelectionFragment2 = activity.vpnFragment;
                        if (serverSelectionFragment2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnFragment");
                            throw null;
                        } else if (serverSelectionFragment2.binding != null) {
                            serverSelectionFragment2.setPagerEnabledState(false);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
