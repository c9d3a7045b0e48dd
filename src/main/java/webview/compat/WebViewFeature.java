/*
 * Answers whether a named WebView feature is available by matching the name against every internal
 * feature entry. PROXY_CONTROLLER holds one proxy controller instance created when the class
 * loads.
 */
package webview.compat;

import androidx.webkit.internal.ConditionallySupportedFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;

public abstract class WebViewFeature {
    public static final androidx.webkit.ProxyController PROXY_CONTROLLER = new androidx.webkit.internal.ProxyControllerImpl();

    /**
     * Several internal entries can share one public name, so every match is collected before
     * support is checked. An unknown name throws RuntimeException instead of returning false. For
     * example, a name with two entries counts as supported if either the framework or the WebView
     * APK supports either entry.
     */
    public static boolean isFeatureSupported(String feature) {
        // Builds an unmodifiable view of all enum constants, which is iterated through the
        // ConditionallySupportedFeature interface for the name lookup.
        Collection collection = Collections.unmodifiableSet(EnumSet.allOf(WebViewFeatureInternal.class));
        HashSet<ConditionallySupportedFeature> matches = new HashSet<>();
        for (ConditionallySupportedFeature candidate : (Collection<ConditionallySupportedFeature>) collection) {
            if (candidate.getPublicFeatureName().equals(feature)) {
                matches.add(candidate);
            }
        }
        if (matches.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(feature));
        }
        // Supported if any matching feature reports support
        for (ConditionallySupportedFeature match : matches) {
            WebViewFeatureInternal impl = (WebViewFeatureInternal) match;
            if (impl.isSupportedByFramework() || impl.isSupportedByWebView()) {
                return true;
            }
        }
        return false;
    }
}
