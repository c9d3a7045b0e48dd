/*
 * Turns each WebView download request into a call to the fragment's openExternalLink with the
 * parsed URL. The user agent, content disposition, MIME type and length are ignored.
 */
package app.vpn.ui;

import android.net.Uri;
import android.webkit.DownloadListener;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadStartListener implements DownloadListener {
    public final BrowserFragment fragment;

    public DownloadStartListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        this.fragment.openExternalLink(uri);
    }
}
