/*
 * Runs SupabaseManager against a SupabaseStandIn server started fresh for each test and stopped
 * after it. The manager is a singleton whose client survives between tests. Each test calls
 * updateProxy with a new id, then awaits the client the manager connects, and reads which URL won
 * from the Connected state. The run helper bridges Kotlin suspend functions: each lambda receives
 * the coroutine scope and a continuation to pass on, and runBlocking holds the test thread until
 * the result or exception comes back.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.vpn.BuildConfig;
import app.vpn.ui.ActiveSubscription;
import app.vpn.ui.BalanceManager;
import app.vpn.ui.ConnectionState;
import app.vpn.ui.SupabaseManager;
import app.vpn.ui.VpnUtils;

import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.auth.AuthKt;
import io.github.jan.supabase.auth.providers.builtin.Email;
import io.github.jan.supabase.auth.user.UserInfo;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import supabase.SupabaseStandIn;

@RunWith(RobolectricTestRunner.class)
public class SupabaseManagerTest {
    /**
     * Incremented before every updateProxy call, so the manager always sees an id that differs
     * from its last one.
     */
    private static int vpnId = 0;
    private SupabaseStandIn server;

    @Before
    public void start() throws Exception {
        server = SupabaseStandIn.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static <T> T run(Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void signUpSignInAndRestoreSession() throws Exception {
        // Points the manager's built-in URL list at this test's server before the client is built.
        BuildConfig.SUPABASE_URLS = new String[]{server.url()};
        SupabaseManager m = SupabaseManager.INSTANCE;
        // a new VPN id drops the client a previous test left behind
        m.updateProxy(++vpnId, "user", "pass", 0);
        // as the register flow does it: sign up, sign in, keep the account name
        String name = "brave-otter-" + vpnId;
        String email = name + "@accounts.local";
        // The first client is kept so the later identity check can tell that a new one was made.
        SupabaseClient client = run((s, c) -> m.awaitClient(c));
        run((s, c) -> m.withClient((sb, c2) -> AuthKt.getAuth(sb).signUpWith(Email.INSTANCE, null, cfg -> {
            cfg.setEmail(email);
            // The password is the account name itself, which is why the sign-in below passes name
            // twice.
            cfg.setPassword(name);
            return Unit.INSTANCE;
        }, c2), c));
        run((s, c) -> m.signInWithCredentials(email, name, c));
        m.setSavedAccountName(name);
        // Kept to compare against the user the restored session reports.
        String userId = run((s, c) -> m.resolveSessionUserId(client, c));
        assertNotNull(userId);

        // a new client (VPN change) starts without a session and signs in to the saved account
        m.updateProxy(++vpnId, "user", "pass", 0);
        SupabaseClient restored = run((s, c) -> m.awaitClient(c));
        // Reference inequality shows the second updateProxy built a new client rather than reusing
        // the old one.
        assertTrue(restored != client);
        // The cast throws ClassCastException unless the state is Connected; the flag shows the
        // saved account was signed in again.
        assertTrue(((ConnectionState.Connected) m.getConnectionStateFlow().getValue()).getSessionLoaded());
        UserInfo user = run((s, c) -> m.currentUser(c));
        assertEquals(userId, user.getId());
        assertEquals(email, user.getEmail());

        // signing out forgets the account
        run((s, c) -> m.signOut(true, c));
        // Passing true to signOut clears the session and the saved linked e-mail.
        assertNull(run((s, c) -> m.currentUser(c)));
        assertNull(m.getSavedLinkedEmail());
    }

    @Test
    public void remoteConfigDomainListIsRaced() throws Exception {
        // no built-in URL answers; the list the flags stored does
        BuildConfig.SUPABASE_URLS = new String[0];
        VpnUtils.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SocksPrefs", 0);
        // The stored value is JSON whose "supabase_urls" array holds the only reachable URL.
        VpnUtils.prefs.edit().putString("flagsmith_supabase_domains", "{\"supabase_urls\":[\"" + server.url() + "\"]}").commit();
        SupabaseManager m = SupabaseManager.INSTANCE;
        m.updateProxy(++vpnId, "user", "pass", 0);
        run((s, c) -> m.awaitClient(c));
        assertEquals(server.url(), ((ConnectionState.Connected) m.getConnectionStateFlow().getValue()).getUrl());
    }

    @Test
    public void deadFirstUrlFallsThroughToTheNext() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the first URL fails and the
        // server's URL must be the one connected.
        BuildConfig.SUPABASE_URLS = new String[]{"http://127.0.0.1:1", server.url()};
        SupabaseManager m = SupabaseManager.INSTANCE;
        m.updateProxy(++vpnId, "user", "pass", 0);
        run((s, c) -> m.awaitClient(c));
        assertEquals(server.url(), ((ConnectionState.Connected) m.getConnectionStateFlow().getValue()).getUrl());
    }

    @Test
    public void unreachableServerFallsBackToTheStoredExpiry() throws Exception {
        // Borrows BalanceTest's static helpers, handing them this test's server.
        BalanceTest.server = server;
        BalanceTest.pointAtServer();
        SupabaseManager.INSTANCE.updateProxy(++vpnId, "user", "pass", 0);
        BalanceTest.signIn("offline@accounts.local");
        // The first fetch stores this expiry, ten days ahead.
        server.setExpiry("offline@accounts.local", Instant.now().plus(10, ChronoUnit.DAYS));
        Application app = RuntimeEnvironment.getApplication();
        BalanceTest.await((s, c) -> BalanceManager.INSTANCE.fetchBalance(app, (Continuation) c));
        BalanceManager.clearCache();
        // After the stop, the client's URL no longer answers; a new instance is assigned to server
        // for the @After stop.
        server.stop();
        server = SupabaseStandIn.start(0);
        ActiveSubscription balance = BalanceTest.await((s, c) -> BalanceManager.INSTANCE.fetchBalance(app, (Continuation) c));
        // With the server gone, the manager answers from the expiry it stored, reporting fromCache
        // and the ten days left.
        assertTrue(balance.fromCache);
        assertEquals(10, balance.daysLeft);
    }
}
