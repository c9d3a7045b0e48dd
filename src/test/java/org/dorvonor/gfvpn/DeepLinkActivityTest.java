/*
 * Opens referral links the way Android does, resolving DeepLinkActivity through the manifest's
 * intent filter, then checks where the app goes next and whether it stored the code. The
 * destination depends on the intro_shown flag: without it the code is forwarded to
 * DisclosureActivity, with it the app goes to MainActivity. A link without a code shows a toast
 * and saves nothing.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the link the way Android does: the manifest's intent filter picks the activity. */
    private Intent open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager fails the test if the manifest filter stops
        // matching the link.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(DeepLinkActivity.class.getName(), info.activityInfo.name);
        // Makes the intent explicit so the built activity receives exactly the resolved component.
        intent.setClassName(app, info.activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, intent).setup();
        // DeepLinkActivity starts the next screen itself; this returns the first activity it
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    private String savedCode() {
        // Null when no referral code has been stored.
        return app.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE).getString("pending_install_referral", null);
    }

    @Test
    public void firstRunSavesTheCodeAndGoesToTheDisclosure() {
        Intent next = open("https://app.example/ref?code=FRIEND42");
        assertEquals("FRIEND42", savedCode());
        assertEquals(DisclosureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FRIEND42", next.getStringExtra("pending_referral_code"));
    }

    @Test
    public void laterRunSavesTheCodeAndGoesToMain() {
        // commit() writes synchronously, so the flag is in place before the activity reads it.
        new PrefsHelper(app).prefs.edit().putBoolean("intro_shown", true).commit();
        Intent next = open("https://app.example/ref?code=FRIEND42");
        assertEquals("FRIEND42", savedCode());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void linkWithoutCodeShowsToastAndGoesToMain() {
        Intent next = open("https://app.example/ref");
        assertEquals(app.getString(R.string.referral_link_no_code), ShadowToast.getTextOfLatestToast());
        assertNull(savedCode());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
