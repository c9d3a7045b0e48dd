/*
 * Drives the in-app browser WebView and keeps the host fragment's address bar and navigation
 * buttons in step with navigation. Page start, page finish and history updates push the current
 * URL to the host, and a finished page also hides the progress bar. Request interception and URL
 * overriding both depend on two flags: whether the host supports document-start scripts, and
 * whether the proxy override reports it is ready. When both hold, http and https load normally;
 * otherwise web requests get a local 503 response and main-frame web navigations are cancelled.
 * HTTP auth prompts are answered only for loopback hosts, using the stored proxy credentials.
 */
package app.vpn.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class TunnelWebViewClient extends WebViewClient {
    public final BrowserFragment host;

    public TunnelWebViewClient(final BrowserFragment host) {
        this.host = host;
    }

    @Override
    public final void doUpdateVisitedHistory(final WebView webView, final String url, final boolean isReload) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        final BrowserFragment host = this.host;
        host.setUrlText(url);
        host.updateNavButtons();
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        final BrowserFragment host = this.host;
        // Both the binding and its progress bar are null-checked, so a finished load with no bound
        // view only updates the text and the buttons.
        final app.vpn.ui.databinding.HomeFragmentBinding binding = host.getB();
        if (binding != null) {
            final ProgressBar progressBar = (ProgressBar)binding.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
        host.setUrlText(url);
        host.updateNavButtons();
    }

    @Override
    public final void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        this.host.setUrlText(url);
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView webView, final HttpAuthHandler httpAuthHandler, final String authHost, final String realm) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(httpAuthHandler, "handler");
        final boolean isLoopback = Intrinsics.areEqual(authHost, "127.0.0.1");
        kotlin.Pair credentials = null;
        // Proxy credentials are only handed to the local proxy.
        if ((isLoopback || Intrinsics.areEqual(authHost, "localhost"))
                && WebViewProxyOverride.username.length() != 0 && WebViewProxyOverride.password.length() != 0) {
            final String username = WebViewProxyOverride.username;
            final String password = WebViewProxyOverride.password;
            credentials = new kotlin.Pair(username, password);
        }
        // Unless both stored values are non-empty, the request is cancelled rather than shown to
        // the user.
        if (credentials == null) {
            httpAuthHandler.cancel();
            return;
        }
        // When the platform reports that stored credentials are unsuitable for this host, the
        // request is cancelled as well.
        if (!httpAuthHandler.useHttpAuthUsernamePassword()) {
            httpAuthHandler.cancel();
            return;
        }
        httpAuthHandler.proceed((String)credentials.getFirst(), (String)credentials.getSecond());
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        final BrowserFragment host = this.host;
        final Uri url = webResourceRequest.getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
        // When document-start scripts are supported and the proxy is ready, returning null lets
        // the WebView load every request itself.
        if (host.documentStartScriptSupported) {
            if (WebViewProxyOverride.proxyReady) {
                return null;
            }
        }
        // Lower-casing with Locale.ROOT makes HTTPS and https compare equal whatever the device
        // locale.
        final String scheme = url.getScheme();
        String lowerCase;
        if (scheme != null) {
            lowerCase = scheme.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        }
        else {
            lowerCase = null;
        }
        // Schemes such as data or blob are not intercepted; only http and https fall through to
        // the refusal below.
        if (!Intrinsics.areEqual(lowerCase, "http") && !Intrinsics.areEqual(lowerCase, "https")) {
            return null;
        }
        // Web traffic is refused while it cannot go through the tunnel.
        return new WebResourceResponse("text/plain", "utf-8", 503, "Tunnel unavailable", kotlin.collections.MapsKt.emptyMap(), new ByteArrayInputStream(new byte[0]));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        final BrowserFragment host = this.host;
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        // Sub-frame navigations are never overridden.
        if (!webResourceRequest.isForMainFrame()) {
            return false;
        }
        final Uri url = webResourceRequest.getUrl();
        // With document-start scripts supported and the proxy ready, http, https, the listed local
        // schemes and scheme-less URLs all stay in the WebView (false); only the remaining schemes
        // are handed off below.
        if (host.documentStartScriptSupported) {
            if (WebViewProxyOverride.proxyReady) {
                Intrinsics.checkNotNull(url);
                final String scheme2 = url.getScheme();
                if (scheme2 != null) {
                    final String lowerCase2 = scheme2.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    if (!lowerCase2.equals("http") && !lowerCase2.equals("https")) {
                        switch (lowerCase2) {
                            case "blob":
                            case "data":
                            case "file":
                            case "about":
                            case "javascript":
                                return false;
                            default:
                                break;
                        }
                        // Other schemes are handed to an outside app.
                        host.openExternalLink(url);
                        return true;
                    }
                }
                return false;
            }
        }
        // Reached when the proxy path is not active. Returning true for http and https stops the
        // WebView loading the page, in line with the 503 refusal in shouldInterceptRequest; any
        // other scheme, or none, is left to the WebView.
        final String scheme = url.getScheme();
        String lowerCase;
        if (scheme != null) {
            lowerCase = scheme.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        }
        else {
            lowerCase = null;
        }
        return Intrinsics.areEqual(lowerCase, "http") || Intrinsics.areEqual(lowerCase, "https");
    }
}
