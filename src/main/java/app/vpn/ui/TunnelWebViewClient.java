package app.vpn.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class TunnelWebViewClient extends WebViewClient {
    public final BrowserFragment host;

    public TunnelWebViewClient(final BrowserFragment host) {
        this.host = host;
    }

    @Override
    public final void doUpdateVisitedHistory(final WebView webView, final String url, final boolean isReload) {
        L4.i.e("view", (Object)webView);
        L4.i.e("url", (Object)url);
        final List vpnDomains = BrowserFragment.vpnDomains;
        final BrowserFragment host = this.host;
        host.setUrlText(url);
        host.updateNavButtons();
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        L4.i.e("view", (Object)webView);
        L4.i.e("url", (Object)url);
        final BrowserFragment host = this.host;
        final fragmentbinding.HomeFragmentBinding binding = host.binding;
        if (binding != null) {
            final ProgressBar progressBar = (ProgressBar)binding.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
        }
        host.setUrlText(url);
        host.updateNavButtons();
    }

    @Override
    public final void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
        L4.i.e("view", (Object)webView);
        L4.i.e("url", (Object)url);
        final List vpnDomains = BrowserFragment.vpnDomains;
        this.host.setUrlText(url);
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView webView, final HttpAuthHandler httpAuthHandler, final String authHost, final String realm) {
        L4.i.e("view", (Object)webView);
        L4.i.e("handler", (Object)httpAuthHandler);
        final ExecutorService executor = TunnelState.executor;
        final boolean isLoopback = L4.i.a((Object)authHost, (Object)"127.0.0.1");
        v4.i credentials = null;
        // Proxy credentials are only handed to the local proxy.
        if ((isLoopback || L4.i.a((Object)authHost, (Object)"localhost"))
                && TunnelState.proxyUsername.length() != 0 && TunnelState.proxyPassword.length() != 0) {
            final String username = TunnelState.proxyUsername;
            final String password = TunnelState.proxyPassword;
            credentials = new v4.i((Object)username, (Object)password);
        }
        if (credentials == null) {
            httpAuthHandler.cancel();
            return;
        }
        if (!httpAuthHandler.useHttpAuthUsernamePassword()) {
            httpAuthHandler.cancel();
            return;
        }
        httpAuthHandler.proceed((String)credentials.o, (String)credentials.p);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        L4.i.e("view", (Object)webView);
        L4.i.e("request", (Object)webResourceRequest);
        final BrowserFragment host = this.host;
        final Uri url = webResourceRequest.getUrl();
        L4.i.d("getUrl(...)", (Object)url);
        if (host.documentStartScriptSupported) {
            final ExecutorService executor = TunnelState.executor;
            if (TunnelState.proxyActive) {
                return null;
            }
        }
        final String scheme = url.getScheme();
        String lowerCase;
        if (scheme != null) {
            lowerCase = scheme.toLowerCase(Locale.ROOT);
            L4.i.d("toLowerCase(...)", (Object)lowerCase);
        }
        else {
            lowerCase = null;
        }
        if (!L4.i.a((Object)lowerCase, (Object)"http") && !L4.i.a((Object)lowerCase, (Object)"https")) {
            return null;
        }
        // Web traffic is refused while it cannot go through the tunnel.
        return new WebResourceResponse("text/plain", "utf-8", 503, "Tunnel unavailable", w4.s_2.o, new ByteArrayInputStream(new byte[0]));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        final BrowserFragment host = this.host;
        L4.i.e("view", (Object)webView);
        L4.i.e("request", (Object)webResourceRequest);
        if (!webResourceRequest.isForMainFrame()) {
            return false;
        }
        final Uri url = webResourceRequest.getUrl();
        final List vpnDomains = BrowserFragment.vpnDomains;
        if (host.documentStartScriptSupported) {
            final ExecutorService executor = TunnelState.executor;
            if (TunnelState.tunnelActive) {
                L4.i.b((Object)url);
                final String scheme2 = url.getScheme();
                if (scheme2 != null) {
                    final String lowerCase2 = scheme2.toLowerCase(Locale.ROOT);
                    L4.i.d("toLowerCase(...)", (Object)lowerCase2);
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
        final String scheme = url.getScheme();
        String lowerCase;
        if (scheme != null) {
            lowerCase = scheme.toLowerCase(Locale.ROOT);
            L4.i.d("toLowerCase(...)", (Object)lowerCase);
        }
        else {
            lowerCase = null;
        }
        return L4.i.a((Object)lowerCase, (Object)"http") || L4.i.a((Object)lowerCase, (Object)"https");
    }
}
