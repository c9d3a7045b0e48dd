/*
 * Submits the URL field when the user presses Enter or the keyboard's Go or Done action. The
 * trimmed text gets an https scheme if it lacks one and is loaded through loadUrlWithLanguage. The
 * keyboard is then hidden and the field's focus cleared.
 */
package app.vpn.ui;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.vpn.ui.databinding.HomeFragmentBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    public final BrowserFragment owner;

    public UrlEditorActionListener(BrowserFragment browserFragment) {
        this.owner = browserFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean imeAction = actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE;
        // Any other action returns false, so the text field handles it normally. Enter counts only
        // on key-down, so its key-up does not submit a second time.
        if (!(keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) && !imeAction) {
            return false;
        }
        BrowserFragment browserFragment = this.owner;
        HomeFragmentBinding homeFragmentBinding = browserFragment.getB();
        if (homeFragmentBinding != null) {
            WebView webView = (WebView) homeFragmentBinding.webView;
            Editable text = ((EditText) homeFragmentBinding.urlField).getText();
            // Null text becomes empty and surrounding whitespace is trimmed, so a field holding
            // only spaces submits nothing.
            String url = text == null ? null : StringsKt.trim((CharSequence) text.toString()).toString();
            if (url == null) {
                url = "";
            }
            if (url.length() != 0) {
                if (!StringsKt.contains(url, "://", false)) {
                    url = "https://".concat(url);
                }
                browserFragment.loadUrlWithLanguage(webView, url);
                HomeFragmentBinding homeFragmentBinding2 = browserFragment.getB();
                Intrinsics.checkNotNull(homeFragmentBinding2);
                browserFragment.hideKeyboard((EditText) homeFragmentBinding2.urlField);
                HomeFragmentBinding homeFragmentBinding3 = browserFragment.getB();
                Intrinsics.checkNotNull(homeFragmentBinding3);
                ((EditText) homeFragmentBinding3.urlField).clearFocus();
            }
        }
        // The event is consumed even when nothing was loaded, for example with an empty field or a
        // missing binding.
        return true;
    }
}
