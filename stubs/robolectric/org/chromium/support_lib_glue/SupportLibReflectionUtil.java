// Stand-in for the WebView provider's support-library glue (org.chromium.support_lib_glue in the
// WebView APK, which can't be had): androidx.webkit's WebViewGlueCommunicator finds this class in
// the WebView class loader (shadows.ShadowWebViewProvider answers that loader under Robolectric)
// and calls createWebViewProviderFactory. The factory names the features the stand-in has (proxy
// override, document-start scripts); its proxy controller keeps the override given and runs the
// callback on the executor given, as the provider does once the override is applied; a WebView's
// provider keeps the document-start scripts added to it. No page runs here, so no script runs.
package org.chromium.support_lib_glue;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.util.Features;

public final class SupportLibReflectionUtil {
    /** The proxy override in force, as rows of URL filter and proxy URL, and its bypass rules; null until one is set. */
    static volatile String[][] proxyRules;
    static volatile String[] proxyBypassRules;
    /** The document-start scripts added to each WebView, each with the origin rules it runs for. */
    static final Map<WebView, Map<String, String[]>> documentStartScripts = new WeakHashMap<>();

    /** The WebViewProviderFactoryBoundaryInterface of the provider, as an invocation handler. */
    public static InvocationHandler createWebViewProviderFactory() {
        return (factory, method, args) -> {
            switch (method.getName()) {
                case "getSupportedFeatures":
                    return new String[] {Features.PROXY_OVERRIDE, Features.DOCUMENT_START_SCRIPT};
                case "getProxyController":
                    return (InvocationHandler) (controller, m, a) -> setProxyOverride(m, a);
                case "createWebView":
                    return (InvocationHandler) (provider, m, a) -> addDocumentStartJavaScript((WebView) args[0], m, a);
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
    }

    private static Object setProxyOverride(Method method, Object[] args) {
        if (!method.getName().equals("setProxyOverride")) {
            throw new UnsupportedOperationException(method.getName());
        }
        proxyRules = (String[][]) args[0];
        proxyBypassRules = (String[]) args[1];
        ((Executor) args[3]).execute((Runnable) args[2]);
        return null;
    }

    private static Object addDocumentStartJavaScript(WebView webView, Method method, Object[] args) {
        if (!method.getName().equals("addDocumentStartJavaScript")) {
            throw new UnsupportedOperationException(method.getName());
        }
        documentStartScripts.computeIfAbsent(webView, view -> new LinkedHashMap<>()).put((String) args[0], (String[]) args[1]);
        // The script's reference (ScriptReferenceBoundaryInterface); the app keeps none.
        return (InvocationHandler) (reference, m, a) -> {
            throw new UnsupportedOperationException(m.getName());
        };
    }
}
