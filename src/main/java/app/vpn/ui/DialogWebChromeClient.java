/*
 * Shows a page's JavaScript alerts and confirms as Material dialogs and mirrors page load progress
 * in the host fragment's progress bar. Each dialog button and cancel path is wired to a listener
 * holding the page's JsResult, so the script resumes however the dialog closes.
 */
package app.vpn.ui;

import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.vpn.ui.databinding.HomeFragmentBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class DialogWebChromeClient extends WebChromeClient {
    public DialogWebChromeClient(BrowserFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(result, "result");
        Context context = this.host.getContext();
        // Without a context the host is not attached, and returning false leaves the alert to
        // WebView's default handling. Returning true below commits this client to settling result.
        if (context == null) {
            return false;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new JsResultButtonListener(result, 0));
        // Dismissing the alert by back press or outside tap cancels the result, so closing it
        // without OK still settles it.
        builder.setOnCancelListener(new JsResultCancelListener(result, 0));
        builder.show();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(result, "result");
        Context ctx;
        if ((ctx = this.host.getContext()) == null) {
            return false;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx);
        builder.setMessage(message);
        // OK confirms (kind 1) and Cancel cancels (kind 2). A cancelled dialog also cancels, so
        // the script sees false either way.
        builder.setPositiveButton(android.R.string.ok, new JsResultButtonListener(result, 1));
        builder.setNegativeButton(android.R.string.cancel, new JsResultButtonListener(result, 2));
        builder.setOnCancelListener(new JsResultCancelListener(result, 1));
        builder.show();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Progress reports are dropped while the host has no binding or no bar.
        HomeFragmentBinding binding = this.host.getB();
        if (binding != null) {
            ProgressBar progressBar = (ProgressBar) binding.progressBar;
            if (progressBar != null) {
                // The bar shows only for progress 1 through 99: 45 shows it at 45, while 0 and 100
                // hide it.
                if (1 <= newProgress && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
    public final BrowserFragment host;
}
