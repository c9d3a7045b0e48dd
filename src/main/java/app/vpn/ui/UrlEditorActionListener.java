package app.vpn.ui;

import android.text.Editable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.vpn.ui.databinding.HomeFragmentBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    public final BrowserFragment owner;

    public UrlEditorActionListener(BrowserFragment browserFragment) {
        this.owner = browserFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        List hosts = BrowserFragment.vpnDomains;
        boolean z = i == 2 || i == 6;
        if (!(keyEvent != null && keyEvent.getKeyCode() == 66 && keyEvent.getAction() == 0) && !z) {
            return false;
        }
        BrowserFragment browserFragment = this.owner;
        HomeFragmentBinding homeFragmentBinding = browserFragment.getB();
        if (homeFragmentBinding != null) {
            WebView webView = (WebView) homeFragmentBinding.webView;
            Editable text = ((EditText) homeFragmentBinding.urlField).getText();
            String obj = text == null ? null : StringsKt.trim((CharSequence) text.toString()).toString();
            if (obj == null) {
                obj = "";
            }
            if (obj.length() != 0) {
                if (!StringsKt.contains(obj, "://", false)) {
                    obj = "https://".concat(obj);
                }
                browserFragment.loadUrlWithLanguage(webView, obj);
                HomeFragmentBinding homeFragmentBinding2 = browserFragment.getB();
                Intrinsics.checkNotNull(homeFragmentBinding2);
                browserFragment.hideKeyboard((EditText) homeFragmentBinding2.urlField);
                HomeFragmentBinding homeFragmentBinding3 = browserFragment.getB();
                Intrinsics.checkNotNull(homeFragmentBinding3);
                ((EditText) homeFragmentBinding3.urlField).clearFocus();
            }
        }
        return true;
    }
}
