/*
 * Starts TProxyService through Robolectric's ServiceController with the CONNECT intent the app
 * sends, then checks its effects through what it broadcasts and the fields the tests read. The
 * engine behind the service is ShadowCymeza, which keeps the config it was started with. Because
 * the service starts the engine off the main thread, connected() waits on startFuture and then
 * idles the main looper so posted broadcasts have gone out. broadcasts() and statuses() then read
 * the application's sent intents in the order they were sent.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import cymeza.ClientConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetwork;

import shadows.ShadowCymeza;

@RunWith(RobolectricTestRunner.class)
public class TProxyServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The CONNECT intent as ServerSelectionFragment sends it. */
    private Intent connect() {
        // Some flags go as the strings "true" and "false" and others as booleans, the same mix
        // SettingsTest shows stored in preferences.
        return new Intent(app, TProxyService.class).setAction("org.dorvonor.gfvpn.CONNECT")
                .putExtra("SERVER_SELECTION_MODE", "performance")
                .putExtra("TRANSPORT_MODE", "VKT")
                .putExtra("SIMULTANEOUS_CONNECTIONS", 2)
                .putExtra("NODE_ROTATION_ENABLED", "true")
                .putExtra("MAX_CONCURRENT_ATTEMPTS", 3)
                .putExtra("USE_REMOTE_CONFIG", "true")
                .putExtra("USE_CACHED_NODES", "true")
                .putExtra("USE_MAPPED_DNS", true)
                .putExtra("FORCE_CONFIG_COUNTRY", "")
                .putExtra("SPLIT_TUNNEL_ENABLED", "false")
                .putExtra("SOCKS_AUTH_ENABLED", "true")
                .putExtra("GLOBAL", true)
                .putExtra("APPS", new ArrayList<String>());
    }

    /** Starts the service with CONNECT and lets the engine's start and what it posts run. */
    private ServiceController<TProxyService> connected() throws Exception {
        // Builds, creates and delivers CONNECT with start id 1; the controller is returned so a
        // test can send further commands.
        ServiceController<TProxyService> controller = Robolectric.buildService(TProxyService.class, connect()).create().startCommand(0, 1);
        // get() blocks until the engine start finishes, rethrowing its failure as an
        // ExecutionException.
        controller.get().startFuture.get();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        // Robolectric records every broadcast the application sent, in order, so the filtered list
        // keeps that order.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private List<String> statuses() {
        List<String> found = new ArrayList<>();
        for (Intent intent : broadcasts("org.dorvonor.gfvpn.VPN_STATUS_CHANGED")) {
            found.add(intent.getStringExtra("org.dorvonor.gfvpn.STATUS_MESSAGE"));
        }
        return found;
    }

    @Test
    public void connectStartsTheEngineWithTheExtrasAndBroadcastsTheStatus() throws Exception {
        TProxyService service = connected().get();
        List<Intent> nodes = broadcasts("org.dorvonor.gfvpn.VPN_NODE_INFO");
        // Two node-info broadcasts are expected, the same count as SIMULTANEOUS_CONNECTIONS in
        // connect().
        assertEquals(2, nodes.size());
        assertEquals("VKT", nodes.get(0).getStringExtra("org.dorvonor.gfvpn.TRANSPORT_TYPE"));
        assertEquals("performance", nodes.get(0).getStringExtra("org.dorvonor.gfvpn.BACKEND_GROUP"));
        assertTrue(statuses().contains(app.getString(R.string.connected)));
        // statuses() keeps one entry per status broadcast in order, so the index of the first
        // "connected" message picks out its intent.
        Intent status = broadcasts("org.dorvonor.gfvpn.VPN_STATUS_CHANGED").get(statuses().indexOf(app.getString(R.string.connected)));
        assertEquals(service.socksPort, status.getIntExtra("org.dorvonor.gfvpn.SOCKS_PORT", -1));
        assertTrue(service.socksPort > 0);
        assertFalse(status.getStringExtra("org.dorvonor.gfvpn.SOCKS_USERNAME").isEmpty());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void aForcedCountryReachesTheEngine() throws Exception {
        Robolectric.buildService(TProxyService.class, connect().putExtra("FORCE_CONFIG_COUNTRY", "SG")).create().startCommand(0, 1).get().startFuture.get();
        // Reads ShadowCymeza's private static field through reflection; the name must match, or
        // getDeclaredField throws.
        Field running = ShadowCymeza.class.getDeclaredField("running");
        running.setAccessible(true);
        assertEquals("SG", ((ClientConfig) running.get(null)).getForceConfigCountry());
    }

    @Test
    public void disconnectStopsTheEngineAndTheService() throws Exception {
        ServiceController<TProxyService> controller = connected();
        TProxyService service = controller.get();
        // DISCONNECT goes to the same service instance with start id 2.
        controller.withIntent(new Intent(app, TProxyService.class).setAction("org.dorvonor.gfvpn.DISCONNECT")).startCommand(0, 2);
        // Waits for the teardown to finish before the state it clears is checked.
        service.pendingTeardown.get();
        assertEquals(app.getString(R.string.disconnected), statuses().get(statuses().size() - 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0L, service.connectedSince);
        assertEquals(null, service.tunnelInterface);
    }

    @Test
    public void aNetworkChangeReachesTheEngine() throws Exception {
        TProxyService service = connected().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Takes the first network callback the shadow holds, the one the service registered while
        // connecting.
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        Network wifi = ShadowNetwork.newInstance(100);
        Network mobile = ShadowNetwork.newInstance(101);
        // Two networks come up in turn; the last one reported is expected to become the active
        // network.
        callback.onAvailable(wifi);
        callback.onAvailable(mobile);
        // Waiting on an empty task means the callbacks' queued work has run, provided the executor
        // runs tasks in the order submitted.
        service.executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        // The engine reports its connections lost ("Connecting…" here), then back.
        List<String> statuses = statuses();
        // The last two status messages are checked, so any statuses before them do not matter.
        assertEquals(app.getString(R.string.connecting), statuses.get(statuses.size() - 2));
        assertEquals(app.getString(R.string.all_connections_active), statuses.get(statuses.size() - 1));
        assertEquals(mobile, service.activeNetwork);
    }
}
