package app.vpn.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.webkit.ProxyConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;

import webview.compat.WebViewFeature;

/**
 * Routes WebView traffic through the local proxy using WebView's proxy override and
 * notifies the registered listeners once that is done or not possible.
 */
public abstract class WebViewProxyOverride {
    public static boolean proxyEnabled;
    public static int proxyPortSetting;
    public static volatile boolean proxyReady;
    public static volatile boolean proxyInitialized;
    /**
     * A single thread runs ProxyStateRunnable callbacks one at a time, in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Object lock = new Object();
    public static final CopyOnWriteArrayList proxyListeners = new CopyOnWriteArrayList<>();
    public static int previousProxyPort = -1;
    public static volatile String proxyStatusText = "";
    public static volatile String proxyDetailText = "";

    public static void overrideProxy(int proxyMode, int activeProxyPort) {
        // Without PROXY_OVERRIDE support, no override is set, but listeners are still notified on
        // the main thread.
        if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
            List listeners = CollectionsKt.toList(proxyListeners);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listeners.forEach(listener -> ((Runnable) listener).run()));
            return;
        }
        String proxyUrl = activeProxyPort > 0 ? "http://127.0.0.1:" + activeProxyPort : "http://127.0.0.1:1";
        // One proxy rule for every host; the bypass list is always empty.
        ProxyConfig proxyConfig = new ProxyConfig.Builder().addProxyRule(proxyUrl).build();
        ProxyStateRunnable proxyStateRunnable = new ProxyStateRunnable(activeProxyPort, proxyMode);
        WebViewFeature.HOLDER.setProxyOverride(proxyConfig, executor, proxyStateRunnable);
    }
}
