package app.vpn.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Called once WebView has applied the proxy override; records the result for the
 * current mode and notifies the registered listeners on the main thread.
 */
public final class ProxyStateRunnable implements Runnable {
    public final int proxyPort;
    public final int proxyMode;

    public ProxyStateRunnable(int proxyPort, int proxyMode) {
        this.proxyPort = proxyPort;
        this.proxyMode = proxyMode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (WebViewProxyOverride.lock) {
            WebViewProxyOverride.proxyInitialized = true;
            // Only a callback for the mode now in proxyPortSetting updates proxyReady; a stale
            // callback just marks initialization. A port of 0 or below means not ready.
            if (this.proxyMode == WebViewProxyOverride.proxyPortSetting) {
                WebViewProxyOverride.proxyReady = this.proxyPort > 0;
            }
        }
        // Listeners are notified on the main thread after the lock has been released.
        List listeners = kotlin.collections.CollectionsKt.toList(WebViewProxyOverride.proxyListeners);
        new Handler(Looper.getMainLooper()).post(() -> listeners.forEach(listener -> ((Runnable) listener).run()));
    }
}
