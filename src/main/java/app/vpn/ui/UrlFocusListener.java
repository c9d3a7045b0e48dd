/*
 * Focus handler for the browser's URL field. Gaining focus selects all of its text; losing focus
 * resets the field to the WebView's current URL, discarding any unsubmitted edits.
 */
package app.vpn.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class UrlFocusListener implements View.OnFocusChangeListener {
    public final BrowserFragment fragment;
    public final WebView webView;

    public UrlFocusListener(final BrowserFragment fragment, final WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final BrowserFragment fragment = this.fragment;
        if (hasFocus) {
            final app.vpn.ui.databinding.HomeFragmentBinding binding = fragment.getB();
            // Assumes the binding exists whenever the field can take focus; a null binding throws
            // here.
            Intrinsics.checkNotNull(binding);
            ((EditText) binding.urlField).selectAll();
            return;
        }
        fragment.setUrlText(this.webView.getUrl());
    }
}
