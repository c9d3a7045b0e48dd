/*
 * Installs a document-start script in a WebView through the AndroidX WebKit glue layer, limited to
 * the origin rules passed in. The script walks a fixed list of WebRTC-related global names. It
 * redefines each one on window as undefined, non-writable and non-configurable, so later page
 * scripts cannot reassign or redefine them. The script reference returned by the glue layer is
 * cast to ScriptReferenceBoundaryInterface.
 */
package webview.compat;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import android.webkit.WebView;

import java.util.Set;

import org.chromium.support_lib_boundary.ScriptReferenceBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public abstract class WebViewCompat {
    public static final int DEFAULT_WEBVIEW_ERROR = 0;

    // Registers a document-start script that hides the WebRTC globals
    public static void disableWebRtcGlobals(WebView webview, Set allowedOriginRules) {
        // Fails fast when the WebView lacks DOCUMENT_START_SCRIPT, before any script is registered.
        if (!WebViewFeatureInternal.DOCUMENT_START_SCRIPT.isSupportedByWebView()) throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        // The Set is converted to a String array, so every element must be a String or toArray
        // throws ArrayStoreException. The script wraps its list in a function so the names and
        // loop variable stay out of the page's global scope. Each defineProperty sits in its own
        // try/catch, so a global that is already non-configurable throws, is skipped, and the loop
        // continues with the remaining names.
        ScriptReferenceBoundaryInterface scriptHandler = (ScriptReferenceBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(ScriptReferenceBoundaryInterface.class, WebViewGlueCommunicator.getFactory().createWebView(webview).addDocumentStartJavaScript("" +
                "(function () {\n" +
                "  var names = [\n" +
                "    'RTCPeerConnection', 'webkitRTCPeerConnection', 'mozRTCPeerConnection',\n" +
                "    'RTCDataChannel', 'RTCSessionDescription', 'RTCIceCandidate',\n" +
                "    'RTCRtpSender', 'RTCRtpReceiver', 'RTCRtpTransceiver',\n" +
                "    'RTCDtlsTransport', 'RTCIceTransport', 'RTCSctpTransport',\n" +
                "    'RTCCertificate', 'RTCDTMFSender', 'RTCEncodedAudioFrame',\n" +
                "    'RTCEncodedVideoFrame', 'RTCError', 'RTCErrorEvent',\n" +
                "    'RTCPeerConnectionIceEvent', 'RTCPeerConnectionIceErrorEvent',\n" +
                "    'RTCDataChannelEvent', 'RTCTrackEvent', 'RTCStatsReport'\n" +
                "  ];\n" +
                "  for (var i = 0; i < names.length; i++) {\n" +
                "    try {\n" +
                "      Object.defineProperty(window, names[i], {\n" +
                "        value: undefined, writable: false, configurable: false\n" +
                "      });\n" +
                "    } catch (e) {}\n" +
                "  }\n" +
                "})();",
        (String[]) allowedOriginRules.toArray(new String[0])));
    }
}
