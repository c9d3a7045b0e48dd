/*
 * Points the app's Supabase URL list at a SupabaseStandIn server and fixes the device's
 * ANDROID_ID. Each test then registers an account over plain HTTP, signs in through the app's own
 * client, and moves the account's expiry on the server. Suspend calls into SupabaseManager,
 * BalanceManager and MainActivity are driven synchronously through runBlocking. The tests check
 * the subscription type returned, the reminder work queued in WorkManager, and the countdown timer
 * that leads to the expired dialog.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.vpn.BuildConfig;
import app.vpn.ui.ActiveSubscription;
import app.vpn.ui.BalanceManager;
import app.vpn.ui.BillingState;
import app.vpn.ui.ExpiredSubscription;
import app.vpn.ui.SettingWriterKt;
import app.vpn.ui.SupabaseManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import supabase.SupabaseStandIn;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    /**
     * Static and package-visible, so a single server serves every test and pointAtServer can be
     * called from other test classes.
     */
    static SupabaseStandIn server;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        pointAtServer();
    }

    /** Starts the Supabase stand-in once and points the app at it. */
    static void pointAtServer() throws Exception {
        // Started lazily on the first call; port 0 lets the system pick a free port, which url()
        // reports.
        if (server == null) {
            server = SupabaseStandIn.start(0);
        }
        // Reassigned on every setUp so the app's client talks to this server; the ANDROID_ID is a
        // fixed value, not a real device id.
        BuildConfig.SUPABASE_URLS = new String[]{server.url()};
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Runs a suspend call to its end. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T await(Function2 call) throws InterruptedException {
        // runBlocking blocks the test thread until the suspend lambda finishes, and the result is
        // cast to T without a check.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    /** Signs the account up on the server (once), then in through the app (password sign-in and its session account). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void signIn(String email) throws Exception {
        // Registration goes straight to the server's signup endpoint with a fixed password,
        // bypassing the app.
        HttpURLConnection signUp = (HttpURLConnection) new URL(server.url() + "/auth/v1/signup").openConnection();
        signUp.setRequestMethod("POST");
        signUp.setDoOutput(true);
        signUp.setRequestProperty("apikey", "test");
        signUp.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = signUp.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"Secret-pass-42\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply; the status itself
        // is not checked.
        signUp.getResponseCode();
        // Signs in through the app with the same password, nesting emailSignIn inside
        // SupabaseManager.withClient; both continuations are passed through raw.
        await((scope, c) -> SupabaseManager.INSTANCE.withClient((Function2) (client, c2) ->
                SettingWriterKt.emailSignIn((io.github.jan.supabase.SupabaseClient) client, email, "Secret-pass-42", (Continuation) c2), (Continuation) c));
    }

    BillingState fetchBalance() throws InterruptedException {
        return await((scope, c) -> BalanceManager.INSTANCE.fetchBalance(app, (Continuation) c));
    }

    @Test
    public void activeBalanceSchedulesTheRemindersSevenThreeAndOneDayBeforeExpiry() throws Exception {
        signIn("active@accounts.local");
        // Expiry is set after sign-in, 10 days ahead, so the fetch reports 10 days left and queues
        // three unique reminder works; only the first WorkInfo of each name is checked.
        server.setExpiry("active@accounts.local", Instant.now().plus(10, ChronoUnit.DAYS));
        ActiveSubscription balance = (ActiveSubscription) fetchBalance();
        assertEquals(10, balance.daysLeft);
        assertTrue(balance.isAccount);
        for (String work : new String[]{"pre_expiry_reminder_7_days", "pre_expiry_reminder_3_days", "pre_expiry_reminder_1_day"}) {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(work).get();
            assertEquals(work, WorkInfo.State.ENQUEUED, infos.get(0).getState());
        }
    }

    @Test
    public void underADayLeftCountsDownThenTheExpiredDialogShows() throws Exception {
        signIn("countdown@accounts.local");
        server.setExpiry("countdown@accounts.local", Instant.now().plus(2, ChronoUnit.HOURS));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With 2 hours left, handling the VPN start result arms BalanceManager.expiryTimer and
        // shows no dialog yet.
        await((scope, c) -> activity.handleVpnStartResult((Continuation) c));
        assertNotNull(BalanceManager.expiryTimer);
        assertNull(activity.updateDialog);
        // The loads the screen started itself end first: the clock jump below would time them out.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The server now reports expiry as past, and advancing the looper clock 2 hours lets the
        // countdown fire. The app is then polled up to 400 times at 50 ms, about 20 s, until it
        // shows the dialog and clears the timer.
        server.setExpiry("countdown@accounts.local", Instant.now().minus(1, ChronoUnit.MINUTES));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        for (int i = 0; i < 400 && activity.updateDialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.updateDialog.isShowing());
        assertNull(BalanceManager.expiryTimer);
    }

    @Test
    public void expiredBalanceIsReportedExpired() throws Exception {
        signIn("expired@accounts.local");
        server.setExpiry("expired@accounts.local", Instant.now().minus(1, ChronoUnit.DAYS));
        // An expiry one day in the past comes back as ExpiredSubscription, still marked as an
        // account.
        ExpiredSubscription balance = (ExpiredSubscription) fetchBalance();
        assertTrue(balance.isAccount);
        assertTrue(balance.expiry.toInstant().isBefore(Instant.now()));
    }
}
