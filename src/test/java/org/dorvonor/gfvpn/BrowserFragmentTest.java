/*
 * Opens MainActivity, switches to the news tab and drives its BrowserFragment through the shadow
 * WebView. Connecting goes through MainActivityTest.connect, and the test then waits on
 * WebViewProxyOverride's executor so the proxy becomes ready. WebViewProxyOverride keeps static
 * state (proxyReady, proxyListeners) that outlives each test, so the @After method disconnects and
 * resets it. The tests cover the locale-based news URL, the address bar, history buttons, hand-off
 * to other apps, JavaScript dialogs, and the refusal of subresources while the proxy is not ready.
 */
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

import app.vpn.ui.BrowserFragment;
import app.vpn.ui.WebViewProxyOverride;
import app.vpn.ui.databinding.HomeFragmentBinding;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The news tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    /**
     * The news URL expected for the default English locale; the "ru" test below expects
     * lang=ru&region=ru instead.
     */
    private static final String NEWS_EN = "https://news.service.example/?lang=en&region=cn";
    private MainActivity activity;
    /**
     * Set only by connect, so resetProxy disconnects just the tests that connected.
     */
    private ServiceController<TProxyService> service;

    @After
    public void resetProxy() throws Exception {
        if (service != null) {
            MainActivityTest.disconnect(service);
            // Waiting on an empty task gives any override callback queued earlier on that executor
            // its turn before the static state is cleared.
            WebViewProxyOverride.executor.submit(() -> { }).get();
        }
        // Both fields are static, so without this reset the next test would start with the proxy
        // already marked ready.
        WebViewProxyOverride.proxyReady = false;
        WebViewProxyOverride.proxyListeners.clear();
    }

    /** Opens the news tab; with connected, the app connects (see connect). */
    private BrowserFragment open(boolean connected) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.binding.bottomNavigation.setSelectedItemId(R.id.navigation_news);
        // Idling runs the pending fragment switch so newsFragment is created before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        BrowserFragment fragment = activity.newsFragment;
        // Fires the page-load callbacks a real WebView would send after its first page.
        shadowOf(fragment.getB().webView).performSuccessfulPageLoadClientCallbacks();
        if (connected) {
            connect();
        }
        return fragment;
    }

    /** Connects: the CONNECTED broadcast sets the WebView proxy override, whose callback runs on the app's executor and makes the proxy ready. */
    private void connect() throws Exception {
        service = MainActivityTest.connect(activity);
        // The empty task is awaited so the override callback queued before it has run; idle() then
        // executes what that callback posted to the main looper.
        WebViewProxyOverride.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The last URL the WebView was asked to load, or null if none.
     */
    private static String loaded(BrowserFragment fragment) {
        return shadowOf(fragment.getB().webView).getLastLoadedUrl();
    }

    /**
     * A minimal WebResourceRequest in which only the URL and the main-frame flag vary; every
     * request is a GET with a gesture and null headers.
     */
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
    public void opensTheNewsPageForTheLanguageOnceTheProxyIsReady() throws Exception {
        BrowserFragment fragment = open(false);
        // Nothing loads while the proxy is not ready; the news page loads only after connect().
        assertNull(loaded(fragment));
        connect();
        assertEquals("https://news.service.example/?lang=ru&region=ru", loaded(fragment));
        // The locale also sets the Accept-Language header on that load.
        assertEquals("ru", shadowOf(fragment.getB().webView).getLastAdditionalHttpHeaders().get("Accept-Language"));
    }

    @Test
    public void typedAddressLoadsOnGoWithHttps() throws Exception {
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
    public void focusSelectsTheAddressAndBlurRestoresThePageUrl() throws Exception {
        BrowserFragment fragment = open(true);
        EditText urlField = fragment.getB().urlField;
        urlField.setText(NEWS_EN);
        // Focusing selects the whole address, from 0 to its length, and leaving the field drops
        // the half-typed text and restores the page URL.
        assertTrue(urlField.requestFocus());
        assertEquals(0, urlField.getSelectionStart());
        assertEquals(NEWS_EN.length(), urlField.getSelectionEnd());
        urlField.setText("half typed");
        urlField.clearFocus();
        assertEquals(NEWS_EN, urlField.getText().toString());
    }

    @Test
    public void homeLoadsTheNewsPageAgain() throws Exception {
        BrowserFragment fragment = open(true);
        fragment.getB().urlField.setText("example.org");
        fragment.getB().urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Home reloads NEWS_EN even after another address was loaded.
        fragment.getB().btnHome.performClick();
        assertEquals(NEWS_EN, loaded(fragment));
    }

    @Test
    public void hideNewsHidesTheTabForGoodAndGoesToTheVpnTab() throws Exception {
        // Needs no connection: the help button alone stores the hide-forever flag and switches to
        // the VPN tab.
        open(false).getB().btnHelp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences("SocksPrefs", 0).getBoolean("NewsInvitationHiddenForever", false));
        assertEquals(R.id.navigation_vpn, activity.binding.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void backAndForwardFollowTheHistory() throws Exception {
        BrowserFragment fragment = open(true);
        HomeFragmentBinding binding = fragment.getB();
        // Back starts disabled; button states are refreshed only on doUpdateVisitedHistory, so
        // each history change is followed by that callback.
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

    /**
     * Registers another app for ACTION_VIEW on this exact URL, so a hand-off to it resolves.
     */
    private void otherAppOpens(String url) {
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.example.other";
        other.activityInfo.name = "Open";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), other);
    }

    @Test
    public void downloadsAndOtherSchemesLeaveToOtherApps() throws Exception {
        BrowserFragment fragment = open(true);
        WebView webView = fragment.getB().webView;
        otherAppOpens("tg://resolve?domain=news");
        otherAppOpens("https://files.example/app.apk");
        // A tg: link is taken away from the WebView (true) and started as a VIEW intent; a
        // download likewise leaves as a VIEW intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("tg://resolve?domain=news", true)));
        assertEquals("tg://resolve?domain=news", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(webView).getDownloadListener().onDownloadStart("https://files.example/app.apk", "", "", "application/octet-stream", 1L);
        assertEquals("https://files.example/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // An https page stays in the WebView (false); market: with no resolving app is still
        // consumed but only shows the app_not_found toast.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://example.org/", true)));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("market://details?id=x", true)));
        assertEquals(activity.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void javaScriptAlertAndConfirmShowDialogs() throws Exception {
        BrowserFragment fragment = open(true);
        WebView webView = fragment.getB().webView;
        boolean[] confirmed = new boolean[1];
        // Confirming the alert's positive button reports true to the JsResult receiver; the
        // confirm dialog's negative button cancels its result.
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
    public void subresourcesGetTunnelUnavailableUntilTheProxyIsReady() throws Exception {
        BrowserFragment fragment = open(false);
        WebView webView = fragment.getB().webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // While the proxy is not ready, subresource requests get a 503 "Tunnel unavailable"
        // response, data: URLs return null and are left to the WebView, and after connect() the
        // same https request also returns null.
        WebResourceResponse refused = client.shouldInterceptRequest(webView, request("https://cdn.example/a.js", false));
        assertEquals(503, refused.getStatusCode());
        assertEquals("Tunnel unavailable", refused.getReasonPhrase());
        assertNull(client.shouldInterceptRequest(webView, request("data:text/plain,x", false)));
        connect();
        assertNull(client.shouldInterceptRequest(webView, request("https://cdn.example/a.js", false)));
    }
}
