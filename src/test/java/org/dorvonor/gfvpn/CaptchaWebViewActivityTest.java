/*
 * Launches CaptchaWebViewActivity with a captcha URL extra and checks that its WebView loads that
 * URL and that the static close() finishes the activity.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptchaWebViewActivityTest {
    @Test
    public void theCaptchaScreenLoadsTheUrlAndClosesWhenSolved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptchaWebViewActivity.class)
                .putExtra("org.dorvonor.gfvpn.extra.CAPTCHA_URL", "https://captcha.example/check?id=7");
        CaptchaWebViewActivity activity = Robolectric.buildActivity(CaptchaWebViewActivity.class, intent).setup().get();
        // The WebView is the content frame's first child, so the activity sets it directly as its
        // content view.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://captcha.example/check?id=7", shadowOf(webView).getLastLoadedUrl());
        // close() is static and finishes the open captcha screen without needing a reference to
        // it.
        CaptchaWebViewActivity.close();
        assertTrue(activity.isFinishing());
    }
}
