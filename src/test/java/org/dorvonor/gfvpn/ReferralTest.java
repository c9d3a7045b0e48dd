/*
 * Checks referral codes end to end against the server BalanceTest points at. One path passes a
 * code to MainActivity in the pending_referral_code extra; the other reads a code from the install
 * referrer at registration. setUp points the app at the server before each test. signIn switches
 * the signed-in account, so the order of sign-ins decides whose code is loaded, who applies it and
 * whose stats are read.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.dorvonor.gfvpn.BalanceTest.await;
import static org.dorvonor.gfvpn.BalanceTest.pointAtServer;
import static org.dorvonor.gfvpn.BalanceTest.signIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.vpn.ui.LoadReferralCodeJobKt;
import app.vpn.ui.ReferralStatsLoaderKt;
import app.vpn.ui.RegisterCoroutine;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shadows.PlayStoreReferrer;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    @Before
    public void setUp() throws Exception {
        pointAtServer();
    }

    @Test
    public void codeHandedToTheMainScreenIsAppliedOnceAndCountsInTheOwnersStats() throws Exception {
        signIn("owner@accounts.local");
        // The raw Continuation cast lets Java call the Kotlin suspend function through
        // BalanceTest.await.
        String code = await((scope, c) -> LoadReferralCodeJobKt.loadReferralCode((Continuation) c));
        signIn("friend@accounts.local");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pending_referral_code", code)).setup();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("referral_prefs", 0);
        // Waits up to about 10 s until the code is recorded as last_terminal_referral_code and
        // pending_install_referral is cleared, i.e. it was applied.
        for (int i = 0; i < 200 && !(code.equals(prefs.getString("last_terminal_referral_code", null))
                && prefs.getString("pending_install_referral", null) == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(prefs.getString("pending_install_referral", null));
        // Signs back in as the owner, so the stats read are the code owner's.
        signIn("owner@accounts.local");
        Pair<Integer, Integer> stats = await((scope, c) -> ReferralStatsLoaderKt.referralStatsLoader((Continuation) c));
        assertEquals(new Pair<>(1, 7), stats);
    }

    @Test
    public void installReferrerCodeIsKeptPending() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The referrer string carries the code as its code parameter.
        PlayStoreReferrer.install(app, "utm_source=share&code=FRIEND42");
        await(new RegisterCoroutine((GFVPNApplication) app, null));
        shadowOf(Looper.getMainLooper()).idle();
        // Registration keeps the referrer's code stored as pending rather than applying it.
        assertEquals("FRIEND42", app.getSharedPreferences("referral_prefs", 0).getString("pending_install_referral", null));
    }
}
