package app.vpn.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.webkit.ProxyConfig;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

import webview.compat.WebViewFeature;

/**
 * Routes WebView traffic through the local proxy using WebView's proxy override and
 * notifies the registered listeners once that is done or not possible.
 */
public abstract class WebViewProxyOverride {
    public static boolean proxyEnabled;
    public static int overrideGeneration;
    /**
     * Volatile so readers outside lock see values written from the executor thread.
     */
    public static volatile boolean proxyReady;
    public static volatile boolean proxyInitialized;
    /**
     * A single thread, so override callbacks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Object lock = new Object();
    /**
     * Copy-on-write, so listeners can be added while a snapshot of them is being notified.
     */
    public static final CopyOnWriteArrayList proxyListeners = new CopyOnWriteArrayList<>();
    public static int previousProxyPort = -1;
    public static volatile String username = "";
    public static volatile String password = "";
    private static ProxyControllerBoundaryInterface proxyController;

    public static void overrideProxy(int generation, int activeProxyPort) {
        if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
            // A snapshot is taken, so listeners added later are not run by this post.
            List listeners = CollectionsKt.toList(proxyListeners);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listeners.forEach(listener -> ((Runnable) listener).run()));
            return;
        }
        String proxyUrl = activeProxyPort > 0 ? "http://127.0.0.1:" + activeProxyPort : "http://127.0.0.1:1";
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ProxyConfig.ProxyRule(proxyUrl));
        ArrayList arrayList2 = new ArrayList();
        if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
            throw new UnsupportedOperationException("Proxy override not supported");
        }
        ProxyStateRunnable proxyStateRunnable = new ProxyStateRunnable(activeProxyPort, generation);
        WebViewFeatureInternal feature = WebViewFeatureInternal.PROXY_OVERRIDE;
        List unmodifiableList = Collections.unmodifiableList(arrayList);
        // Each rule becomes a pair of scheme filter and URL; "*" applies the rule to every scheme.
        String[][] strArr = (String[][]) Array.newInstance(String.class, unmodifiableList.size(), 2);
        for (int i = 0; i < unmodifiableList.size(); i++) {
            strArr[i][0] = "*";
            strArr[i][1] = ((ProxyConfig.ProxyRule) unmodifiableList.get(i)).getUrl();
        }
        List unmodifiableList2 = Collections.unmodifiableList(arrayList2);
        // No bypass rules are added, so no host skips the proxy.
        String[] bypassRules = (String[]) unmodifiableList2.toArray(new String[0]);
        if (feature.isSupportedByWebView()) {
            // The proxy controller is fetched once and cached in proxyController.
            if (proxyController == null) {
                proxyController = WebViewGlueCommunicator.getFactory().getProxyController();
            }
            // executor runs proxyStateRunnable, and the generation it carries lets a late callback
            // from an earlier call leave proxyReady unchanged.
            proxyController.setProxyOverride(strArr, bypassRules, proxyStateRunnable, executor);
            return;
        }
        // Supported by the framework only: this throws and the listeners are not notified.
        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
