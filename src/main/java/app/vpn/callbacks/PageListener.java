package app.vpn.callbacks;

import android.content.Context;

import app.vpn.ui.BrowserFragment;
import app.vpn.ui.VpnUtils;
import app.vpn.ui.WebViewProxyOverride;
import app.vpn.ui.databinding.HomeFragmentBinding;

/**
 * Proxy listener of the news browser: once the WebView proxy is ready it loads the news page for the
 * language. Run on the main thread.
 */
public final class PageListener implements Runnable {
    public final int kind;
    public final BrowserFragment fragment;

    public PageListener(int kind, BrowserFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BrowserFragment fragment = this.fragment;
        HomeFragmentBinding binding = fragment.getB();
        Context context = fragment.getContext();
        if (binding == null || context == null || !WebViewProxyOverride.proxyReady) {
            return;
        }
        fragment.loadUrlWithLanguage(binding.webView, VpnUtils.getNewsUrl(context));
    }
}
