/*
 * Drives a WebView's navigation buttons by type: 0 goes back and 1 goes forward, each only when
 * history allows, and any other value reloads the page.
 */
package app.vpn.ui;

import android.view.View;
import android.webkit.WebView;

public final class NavButtonListener implements View.OnClickListener {
    public final int type;
    public final WebView webView;

    public NavButtonListener(WebView webView, int i) {
        this.type = i;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        WebView webView = this.webView;
        switch (i) {
            case 0:
                // At either end of the history the tap does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                return;
            case 1:
                if (webView.canGoForward()) {
                    webView.goForward();
                    return;
                }
                return;
            default:
                webView.reload();
                return;
        }
    }
}
