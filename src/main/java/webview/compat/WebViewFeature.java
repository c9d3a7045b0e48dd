package webview.compat;

import I0.d_2;
import I0.i;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Looks up features by name in a fixed set and reports whether any of them is supported.
 */
public abstract class WebViewFeature {
    public static final A.b_2 HOLDER = new A.b_2(9, false);

    /**
     * Throws RuntimeException for a name that matches no known feature, so a typo fails instead of
     * reading as unsupported.
     */
    public static boolean isFeatureSupported(String feature) {
        I0.b_2 ignored = i.a;
        Collection collection = Collections.unmodifiableSet(I0.c_2.c);
        HashSet<d_2> matches = new HashSet<>();
        for (d_2 candidate : (Collection<d_2>) collection) {
            if (((I0.c_2) candidate).a.equals(feature)) {
                matches.add(candidate);
            }
        }
        if (matches.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(feature));
        }
        // Supported if any matching feature reports support
        for (d_2 match : matches) {
            I0.c_2 impl = (I0.c_2) match;
            if (impl.a() || impl.b()) {
                return true;
            }
        }
        return false;
    }
}
