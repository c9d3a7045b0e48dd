// Stand-in for the WebView provider (the WebView APK, which Robolectric doesn't have): under
// Robolectric, WebView.getWebViewClassLoader answers the class loader that holds the provider's
// support-library glue, org.chromium.support_lib_glue.SupportLibReflectionUtil in stubs/robolectric,
// where androidx.webkit looks for it. All else of WebView stays Robolectric's ShadowWebView.
package shadows;

import android.webkit.WebView;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowWebViewProvider extends ShadowWebView {
    @Implementation
    protected static ClassLoader getWebViewClassLoader() {
        return SupportLibReflectionUtil.class.getClassLoader();
    }
}
