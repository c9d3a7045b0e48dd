/*
 * Launches DisclosureActivity with the app's launcher intent, optionally carrying a referral code,
 * and checks the disclosure text, the privacy link, and the accept button. The accept button
 * records consent through PrefsHelper and forwards the code to IntroActivity. When consent is
 * already stored, the activity moves on without waiting for input.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisclosureActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch(String referralCode) {
        // The launcher intent makes the launch look like a normal app start; the referral code is
        // added only when one is given.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (referralCode != null) {
            intent.putExtra("pending_referral_code", referralCode);
        }
        return Robolectric.buildActivity(DisclosureActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDisclosureWithTheStoreName() {
        Activity activity = launch(null);
        String body = ((TextView) activity.findViewById(R.id.secondary)).getText().toString();
        // The body must name the store, and the activity stays open because consent was not given
        // yet.
        assertTrue(body, body.contains(app.getString(R.string.google_play_au)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        Activity activity = launch(null);
        // The tertiary view acts as the privacy link and opens the policy URL with ACTION_VIEW.
        activity.findViewById(R.id.tertiary).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(app.getString(R.string.privacy_policy_url), opened.getDataString());
    }

    @Test
    public void acceptRecordsConsentAndForwardsTheReferralCode() {
        Activity activity = launch("FRIEND42");
        // Accepting stores consent, starts IntroActivity with the same referral extra, and
        // finishes this screen.
        activity.findViewById(R.id.primary).performClick();
        assertTrue(new PrefsHelper(app).isDataConsentGiven());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FRIEND42", next.getStringExtra("pending_referral_code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentGivenGoesStraightOn() {
        // With consent stored beforehand, the activity finishes during setup and still forwards
        // the code.
        new PrefsHelper(app).setDataConsent(true);
        Activity activity = launch("FRIEND42");
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FRIEND42", next.getStringExtra("pending_referral_code"));
    }
}
