/*
 * Exercises MainActivity under the ru locale qualifier. It covers tab switching, how
 * VPN_STATUS_CHANGED broadcasts move VpnState, the power button's permission, connect, disconnect
 * and retry timing, server mode choice, the update dialog and a one-time prompt. Tests read and
 * write the same SocksPrefs preferences the app uses; before each test the news tab is turned on.
 * A test that connects keeps its ServiceController in service, so the after step sends DISCONNECT.
 * connect and disconnect are static and package-visible; both block on the service's futures and
 * then idle the main looper so the screen sees the result.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.ui.BrowserFragment;
import app.vpn.ui.SettingsFragment;
import app.vpn.ui.PromptRunnable;
import app.vpn.ui.ServerSelectionFragment;
import app.vpn.ui.VpnState;
import app.vpn.BuildConfig;

import supabase.SupabaseStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Must match the file name the app uses, or the assertions would read an empty file.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);

    /**
     * A new test instance is made per test, so this is null unless that test connected.
     */
    private ServiceController<TProxyService> service;

    @Before
    public void newsTabTakenUp() {
        // commit writes synchronously, so the flag is stored before the activity reads it.
        // theThreeTabsSwitch needs the news tab present.
        prefs.edit().putBoolean("NewsTabEnabled", true).commit();
    }

    @After
    public void disconnects() throws Exception {
        if (service != null) {
            disconnect(service);
        }
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that setup posted to the main looper, so fragments and observers are in place
        // before a test touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Connects as the power button does: TProxyService starts with the CONNECT intent it sends, and the engine runs. */
    static ServiceController<TProxyService> connect(MainActivity activity) throws Exception {
        // A null prepare result means the VPN permission is already granted, so the click sends
        // CONNECT at once instead of asking.
        ShadowVpnService.setPrepareResult(null);
        activity.vpnFragment.vpnToggle.performClick();
        // Robolectric only records the started service. The service is built from that recorded
        // intent and given startId 1.
        Intent connect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<TProxyService> service = Robolectric.buildService(TProxyService.class, connect).create().startCommand(0, 1);
        // Blocks until the engine has started, so the config it delivers is in place before the
        // test continues.
        service.get().startFuture.get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Disconnects, so that no later test finds the service connected (a starting screen asks it for its state). */
    static void disconnect(ServiceController<TProxyService> service) throws Exception {
        // startId 2 follows the 1 used by connect.
        service.withIntent(new Intent(RuntimeEnvironment.getApplication(), TProxyService.class).setAction("org.dorvonor.gfvpn.DISCONNECT")).startCommand(0, 2);
        // Waits for teardown to finish, so a screen started by a later test asks a service that is
        // no longer connected.
        service.get().pendingTeardown.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void status(String message) {
        // setPackage makes the broadcast explicit to the app. The idle that follows delivers it
        // before the assertions.
        app.sendBroadcast(new Intent("org.dorvonor.gfvpn.VPN_STATUS_CHANGED").setPackage(app.getPackageName())
                .putExtra("org.dorvonor.gfvpn.STATUS_MESSAGE", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theThreeTabsSwitch() {
        MainActivity activity = start();
        assertTrue(activity.vpnFragment.isVisible());
        activity.binding.bottomNavigation.setSelectedItemId(R.id.navigation_news);
        assertTrue(activity.currentFragment instanceof BrowserFragment);
        activity.binding.bottomNavigation.setSelectedItemId(R.id.navigation_settings);
        assertTrue(activity.currentFragment instanceof SettingsFragment);
        assertTrue(activity.vpnFragment.isHidden());
        activity.binding.bottomNavigation.setSelectedItemId(R.id.navigation_vpn);
        assertSame(activity.vpnFragment, activity.currentFragment);
        assertTrue(activity.vpnFragment.isVisible());
    }

    @Test
    public void aStatusBroadcastUpdatesTheVpnTab() {
        MainActivity activity = start();
        TextView title = activity.vpnFragment.binding.titleText;
        status(app.getString(R.string.connecting));
        assertEquals(VpnState.CONNECTING, activity.vpnStateViewModel.state.getValue());
        assertEquals(app.getString(R.string.connecting), title.getText().toString());
        status(app.getString(R.string.connected));
        assertEquals(VpnState.CONNECTED, activity.vpnStateViewModel.state.getValue());
        assertEquals(app.getString(R.string.connected), title.getText().toString());
        // Reaching CONNECTED records HasConnectedSuccessfully.
        assertTrue(prefs.getBoolean("HasConnectedSuccessfully", false));
        status(app.getString(R.string.disconnected));
        assertEquals(VpnState.DISCONNECTED, activity.vpnStateViewModel.state.getValue());
    }

    @Test
    public void thePowerButtonAsksForThePermissionThenConnectsAndDisconnects() throws Exception {
        // A non-null prepare result makes the press ask for the permission, and no service is
        // started until it is granted.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        MainActivity activity = start();
        activity.vpnFragment.vpnToggle.performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.net.vpn.PREPARE", ask.getAction());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowVpnService.setPrepareResult(null);
        // Granting the permission sends CONNECT in auto mode with remote config on, and stores
        // Enabled.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        Intent connect = shadowOf(app).getNextStartedService();
        assertEquals("org.dorvonor.gfvpn.CONNECT", connect.getAction());
        assertEquals(TProxyService.class.getName(), connect.getComponent().getClassName());
        assertEquals("auto", connect.getStringExtra("SERVER_SELECTION_MODE"));
        assertEquals("true", connect.getStringExtra("USE_REMOTE_CONFIG"));
        assertTrue(prefs.getBoolean("Enabled", false));

        Thread.sleep(3100); // the button ignores a second press within three seconds
        activity.vpnFragment.vpnToggle.performClick();
        // Pressing again sends DISCONNECT, and the state drops to DISCONNECTED at once.
        assertEquals("org.dorvonor.gfvpn.DISCONNECT", shadowOf(app).getNextStartedService().getAction());
        assertEquals(VpnState.DISCONNECTED, activity.vpnStateViewModel.state.getValue());
    }

    @Test
    public void aConnectionStillConnectingAfterFiveSecondsIsStartedAgain() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        MainActivity activity = start();
        activity.vpnFragment.vpnToggle.performClick();
        assertEquals("org.dorvonor.gfvpn.CONNECT", shadowOf(app).getNextStartedService().getAction());
        Thread.sleep(3100); // the button ignores a second press within three seconds
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("org.dorvonor.gfvpn.DISCONNECT", shadowOf(app).getNextStartedService().getAction());
        Thread.sleep(3100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("org.dorvonor.gfvpn.CONNECT", shadowOf(app).getNextStartedService().getAction());
        assertEquals(VpnState.CONNECTING, activity.vpnStateViewModel.state.getValue());
    }

    @Test
    public void choosingAServerModeOrCountryStoresIt() throws Exception {
        MainActivity activity = start();
        service = connect(activity); // the engine's config update brings its countries into the list
        ServerSelectionFragment vpn = activity.vpnFragment;
        vpn.requireView().findViewById(R.id.opt_performance).performClick();
        assertEquals("performance", prefs.getString("ServerSelectionMode", null));
        // The country option only exists after connect, once the engine's countries have filled
        // the list.
        vpn.requireView().findViewWithTag("country_SG").performClick();
        assertEquals("SG", prefs.getString("ServerSelectionMode", null));
        // A country choice is stored as the mode itself and also becomes selectedServer.
        assertEquals("SG", vpn.selectedServer);
    }

    @Test
    public void whitelistModeIsStoredOnceAcknowledged() {
        MainActivity activity = start();
        // Whitelist mode first shows a warning, and is stored only after its positive button is
        // pressed.
        activity.vpnFragment.requireView().findViewById(R.id.opt_whitelist).performClick();
        androidx.appcompat.app.AlertDialog warning = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(warning);
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Under the ru qualifier the stored mode is whitelist-ru.
        assertEquals("whitelist-ru", prefs.getString("ServerSelectionMode", null));
    }

    @Test
    public void theUpdateDialogShowsForANewerVersion() throws Exception {
        SupabaseStandIn backend = SupabaseStandIn.start(0);
        try {
            // The setting holds one version per key. "1.7.0.au" contains "1.7.0", so the contains
            // check below passes only when the android-au entry is shown.
            backend.setAppSetting("latest_app_version", "{\"android\":\"1.7.0\",\"android-au\":\"1.7.0.au\"}");
            BuildConfig.SUPABASE_URLS = new String[]{backend.url()};
            // Marks the split-tunnel prompt as shown; aOneTimePromptShowsOnce shows that prompt is
            // a dialog, so it cannot become the latest dialog here.
            prefs.edit().putBoolean("SplitTunnelSuggestionShown", true).commit();
            MainActivity activity = start();
            // Static, so it keeps its value from the start() above. It is cleared before
            // startInitialLoad is called by hand.
            MainActivity.initRequested = false;
            activity.startInitialLoad();
            // Polls up to 200 times 50 ms apart, about 10 s, until an AlertDialog is the latest
            // dialog.
            for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("1.7.0.au"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aOneTimePromptShowsOnce() {
        MainActivity activity = start();
        // Kind 0 sets SplitTunnelSuggestionShown, as the next assertion checks.
        new PromptRunnable(activity, 0).run();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(prefs.getBoolean("SplitTunnelSuggestionShown", false));
        // Clearing the latest dialog means a null afterwards proves the second run showed nothing.
        ShadowDialog.reset();
        new PromptRunnable(activity, 0).run();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
