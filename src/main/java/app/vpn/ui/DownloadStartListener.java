package app.vpn.ui;

import android.net.Uri;
import android.webkit.DownloadListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DownloadStartListener implements DownloadListener {
    public final BrowserFragment fragment;

    public DownloadStartListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        List hosts = BrowserFragment.vpnDomains;
        Uri parse = Uri.parse(str);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        this.fragment.openExternalLink(parse);
    }
}
