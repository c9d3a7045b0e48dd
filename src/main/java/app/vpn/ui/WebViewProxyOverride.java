package app.vpn.ui;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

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
        if (!H0.b_2.a("PROXY_OVERRIDE")) {
            List listeners = w4.k_2.k1(proxyListeners);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new C.a_2(3, listeners));
            return;
        }
        String proxyUrl = activeProxyPort > 0 ? com.google.android.gms.internal.measurement.N2.l(activeProxyPort, "http://127.0.0.1:") : "http://127.0.0.1:1";
        ArrayList arrayList = new ArrayList();
        arrayList.add(new H0.a_2(proxyUrl));
        ArrayList arrayList2 = new ArrayList();
        // Checked again just before building the rules; failing here throws instead of notifying
        // listeners.
        if (!H0.b_2.a("PROXY_OVERRIDE")) {
            throw new UnsupportedOperationException("Proxy override not supported");
        }
        ProxyStateRunnable proxyStateRunnable = new ProxyStateRunnable(activeProxyPort, proxyMode);
        I0.c_2 feature = I0.i.a;
        List unmodifiableList = Collections.unmodifiableList(arrayList);
        // One row per proxy rule, with "*" in column 0 and the proxy URL in column 1.
        String[][] strArr = (String[][]) Array.newInstance(String.class, unmodifiableList.size(), 2);
        for (int i = 0; i < unmodifiableList.size(); i++) {
            strArr[i][0] = "*";
            ((H0.a_2) unmodifiableList.get(i)).getClass();
            strArr[i][1] = ((H0.a_2) unmodifiableList.get(i)).a;
        }
        // The bypass list is always empty.
        List unmodifiableList2 = Collections.unmodifiableList(arrayList2);
        String[] bypassRules = (String[]) unmodifiableList2.toArray(new String[0]);
        if (feature.b()) {
            // The proxy controller is fetched once and cached in H0.b_2.a.p.
            if (((ProxyControllerBoundaryInterface) H0.b_2.a.p) == null) {
                H0.b_2.a.p = I0.j.a.getProxyController();
            }
            ((ProxyControllerBoundaryInterface) H0.b_2.a.p).setProxyOverride(strArr, bypassRules, proxyStateRunnable, executor);
            return;
        }
        I0.c_2 feature2 = I0.i.d;
        // If neither feature check passes, this throws and the listeners are not notified.
        if (!feature.b() || !feature2.b()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        if (((ProxyControllerBoundaryInterface) H0.b_2.a.p) == null) {
            H0.b_2.a.p = I0.j.a.getProxyController();
        }
        ((ProxyControllerBoundaryInterface) H0.b_2.a.p).setProxyOverride(strArr, bypassRules, proxyStateRunnable, executor, false);
    }
}
