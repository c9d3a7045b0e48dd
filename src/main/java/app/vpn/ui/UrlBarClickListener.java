/*
 * Handles two click actions for a BrowserFragment, chosen by type. Mode 0 hides the keyboard,
 * clears the URL field's focus and loads the news URL through loadUrlWithLanguage. Any other mode
 * turns the news feature off in a hosting MainActivity. It stores a hidden flag, disables the news
 * tab and leaves the news destination if it was selected. It then refreshes the badge, replaces an
 * added news fragment with a fresh one and disables the VPN fragment's pager. Either mode does
 * nothing when its binding or MainActivity host is absent.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import app.vpn.ui.databinding.HomeFragmentBinding;
import databinding.ActivityMainBinding;
import kotlin.jvm.internal.Intrinsics;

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
                HomeFragmentBinding homeFragmentBinding = browserFragment.getB();
                // A null binding leaves no views to update, so the click is ignored.
                if (homeFragmentBinding != null) {
                    WebView webView = (WebView) homeFragmentBinding.webView;
                    browserFragment.hideKeyboard((EditText) homeFragmentBinding.urlField);
                    // The binding is fetched again after hideKeyboard; checkNotNull throws if it
                    // has become null.
                    HomeFragmentBinding homeFragmentBinding2 = browserFragment.getB();
                    Intrinsics.checkNotNull(homeFragmentBinding2);
                    ((EditText) homeFragmentBinding2.urlField).clearFocus();
                    String newsUrl = VpnUtils.getNewsUrl(browserFragment.requireContext());
                    browserFragment.loadUrlWithLanguage(webView, newsUrl);
                    return;
                }
                return;
            default:
                FragmentActivity hostActivity = browserFragment.getActivity();
                // Only a MainActivity host holds the state this mode edits. Any other host makes
                // the click a no-op.
                if (hostActivity instanceof MainActivity) {
                    activity = (MainActivity) hostActivity;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    app.PrefsHelper socksPrefs = activity.prefs;
                    boolean newsSelected = true;
                    if (socksPrefs == null) {
                        // Reading an unset late-initialised property throws
                        // UninitializedPropertyAccessException instead of continuing with null.
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // The SocksPrefs file is reopened and stored back on the helper before the
                    // write.
                    SharedPreferences sharedPreferences = socksPrefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    socksPrefs.prefs = sharedPreferences;
                    // commit writes synchronously, so the hidden flag is saved before the tab and
                    // fragments change. Its boolean result is not checked.
                    sharedPreferences.edit().putBoolean("NewsInvitationHiddenForever", true).commit();
                    app.PrefsHelper socksPrefs2 = activity.prefs;
                    if (socksPrefs2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    socksPrefs2.setNewsTabEnabled(false);
                    ActivityMainBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // newsSelected records whether the news item was showing before the tab was
                    // disabled. It decides both the jump to the VPN item and the current-fragment
                    // fallback below.
                    if (((BottomNavigationView) binding.bottomNavigation).getSelectedItemId() != R.id.navigation_news) {
                        newsSelected = false;
                    }
                    if (newsSelected) {
                        ActivityMainBinding binding2 = activity.binding;
                        if (binding2 != null) {
                            ((BottomNavigationView) binding2.bottomNavigation).setSelectedItemId(R.id.navigation_vpn);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    activity.updateNewsBadge();
                    Fragment newsFragment = activity.newsFragment;
                    if (newsFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newsFragment");
                        throw null;
                    }
                    // An added news fragment is removed, and the field gets a new, unattached
                    // BrowserFragment. The removal commit is scheduled rather than run
                    // immediately.
                    if (newsFragment.isAdded()) {
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        BrowserFragment browserFragment2 = activity.newsFragment;
                        if (browserFragment2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("newsFragment");
                            throw null;
                        }
                        transaction.remove(browserFragment2);
                        transaction.commit();
                        activity.newsFragment = new BrowserFragment();
                        Fragment currentFragment = activity.currentFragment;
                        // currentFragment is left alone when it is a ServerSelectionFragment or
                        // SettingsFragment. Otherwise it becomes vpnFragment if news was selected,
                        // and keeps its value if not.
                        if (!(currentFragment instanceof ServerSelectionFragment) && !(currentFragment instanceof SettingsFragment)) {
                            if (newsSelected) {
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
                    // The pager is disabled only when the VPN fragment is added and its view
                    // binding exists.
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
