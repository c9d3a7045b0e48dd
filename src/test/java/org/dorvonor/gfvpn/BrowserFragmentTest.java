package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.vpn.ui.BrowserFragment;
import app.vpn.ui.WebViewProxyOverride;
import app.vpn.ui.databinding.HomeFragmentBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The news tab, hosted in a plain FragmentActivity (hide-news in MainActivity, whose news tab it is). */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    private static final String NEWS_EN = "https://news.service.example/?lang=en&region=cn";
    private FragmentActivity activity;

    @After
    public void resetProxy() {
        WebViewProxyOverride.proxyReady = false;
        WebViewProxyOverride.proxyListeners.clear();
    }

    /** Opens the tab; with ready, the proxy becomes ready as the WebView proxy override reports it. */
    private BrowserFragment open(boolean ready) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowserFragment fragment = new BrowserFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(fragment.getB().webView).performSuccessfulPageLoadClientCallbacks();
        if (ready) {
            fragment.documentStartScriptSupported = true;
            WebViewProxyOverride.proxyReady = true;
            for (Object listener : WebViewProxyOverride.proxyListeners) ((Runnable) listener).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String loaded(BrowserFragment fragment) {
        return shadowOf(fragment.getB().webView).getLastLoadedUrl();
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    @Config(qualifiers = "ru")
    public void opensTheNewsPageForTheLanguageOnceTheProxyIsReady() {
        BrowserFragment fragment = open(false);
        assertNull(loaded(fragment));
        fragment = open(true);
        assertEquals("https://news.service.example/?lang=ru&region=ru", loaded(fragment));
        assertEquals("ru", shadowOf(fragment.getB().webView).getLastAdditionalHttpHeaders().get("Accept-Language"));
    }

    @Test
    public void typedAddressLoadsOnGoWithHttps() {
        BrowserFragment fragment = open(true);
        EditText urlField = fragment.getB().urlField;
        urlField.setText("  example.org/page ");
        urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org/page", loaded(fragment));
        urlField.setText("http://example.org/");
        urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.org/", loaded(fragment));
    }

    @Test
    public void focusSelectsTheAddressAndBlurRestoresThePageUrl() {
        BrowserFragment fragment = open(true);
        EditText urlField = fragment.getB().urlField;
        urlField.setText(NEWS_EN);
        assertTrue(urlField.requestFocus());
        assertEquals(0, urlField.getSelectionStart());
        assertEquals(NEWS_EN.length(), urlField.getSelectionEnd());
        urlField.setText("half typed");
        urlField.clearFocus();
        assertEquals(NEWS_EN, urlField.getText().toString());
    }

    @Test
    public void homeLoadsTheNewsPageAgain() {
        BrowserFragment fragment = open(true);
        fragment.getB().urlField.setText("example.org");
        fragment.getB().urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        fragment.getB().btnHome.performClick();
        assertEquals(NEWS_EN, loaded(fragment));
    }

    @Test
    public void hideNewsHidesTheTabForGoodAndGoesToTheVpnTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = (BottomNavigationView) main.binding.bottomNavigation;
        navigation.setSelectedItemId(R.id.navigation_news);
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragmentBinding news = main.newsFragment.getB();
        news.btnHelp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSharedPreferences("SocksPrefs", 0).getBoolean("NewsInvitationHiddenForever", false));
        assertEquals(R.id.navigation_vpn, navigation.getSelectedItemId());
    }

    @Test
    public void backAndForwardFollowTheHistory() {
        BrowserFragment fragment = open(true);
        HomeFragmentBinding binding = fragment.getB();
        assertFalse(binding.btnBack.isEnabled());
        WebView webView = binding.webView;
        ShadowWebView page = shadowOf(webView);
        page.pushEntryToHistory(NEWS_EN);
        page.pushEntryToHistory("https://example.org/");
        page.getWebViewClient().doUpdateVisitedHistory(webView, "https://example.org/", false);
        assertTrue(binding.btnBack.isEnabled());
        assertFalse(binding.btnForward.isEnabled());
        binding.btnBack.performClick();
        assertEquals(NEWS_EN, webView.getUrl());
        page.getWebViewClient().doUpdateVisitedHistory(webView, NEWS_EN, false);
        assertTrue(binding.btnForward.isEnabled());
        binding.btnForward.performClick();
        assertEquals("https://example.org/", webView.getUrl());
    }

    private void otherAppOpens(String url) {
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.example.other";
        other.activityInfo.name = "Open";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), other);
    }

    @Test
    public void downloadsAndOtherSchemesLeaveToOtherApps() {
        BrowserFragment fragment = open(true);
        WebView webView = fragment.getB().webView;
        otherAppOpens("tg://resolve?domain=news");
        otherAppOpens("https://files.example/app.apk");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("tg://resolve?domain=news", true)));
        assertEquals("tg://resolve?domain=news", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(webView).getDownloadListener().onDownloadStart("https://files.example/app.apk", "", "", "application/octet-stream", 1L);
        assertEquals("https://files.example/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://example.org/", true)));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("market://details?id=x", true)));
        assertEquals(activity.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void javaScriptAlertAndConfirmShowDialogs() {
        BrowserFragment fragment = open(true);
        WebView webView = fragment.getB().webView;
        boolean[] confirmed = new boolean[1];
        JsResult alert = new JsResult(result -> confirmed[0] = result.getResult());
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, NEWS_EN, "Hello", alert));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        JsResult confirm = new JsResult(result -> { });
        assertTrue(shadowOf(webView).getWebChromeClient().onJsConfirm(webView, NEWS_EN, "Sure?", confirm));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    @Test
    public void subresourcesGetTunnelUnavailableUntilTheProxyIsReady() {
        BrowserFragment fragment = open(false);
        WebView webView = fragment.getB().webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        WebResourceResponse refused = client.shouldInterceptRequest(webView, request("https://cdn.example/a.js", false));
        assertEquals(503, refused.getStatusCode());
        assertEquals("Tunnel unavailable", refused.getReasonPhrase());
        assertNull(client.shouldInterceptRequest(webView, request("data:text/plain,x", false)));
        fragment.documentStartScriptSupported = true;
        WebViewProxyOverride.proxyReady = true;
        assertNull(client.shouldInterceptRequest(webView, request("https://cdn.example/a.js", false)));
    }
}
