package app.vpn.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Called once WebView has applied the proxy override; records the result for the
 * current generation and notifies the registered listeners on the main thread.
 */
public final class ProxyStateRunnable implements Runnable {
    public final int proxyPort;
    public final int generation;

    public ProxyStateRunnable(int proxyPort, int generation) {
        this.proxyPort = proxyPort;
        this.generation = generation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (WebViewProxyOverride.lock) {
            WebViewProxyOverride.proxyInitialized = true;
            // Only a callback for the generation now in overrideGeneration updates proxyReady; a stale
            // callback just marks initialization. A port of 0 or below means not ready.
            if (this.generation == WebViewProxyOverride.overrideGeneration) {
                WebViewProxyOverride.proxyReady = this.proxyPort > 0;
            }
        }
        // Listeners are notified on the main thread after the lock has been released.
        List listeners = kotlin.collections.CollectionsKt.toList(WebViewProxyOverride.proxyListeners);
        new Handler(Looper.getMainLooper()).post(() -> listeners.forEach(listener -> ((Runnable) listener).run()));
    }
}
