/*
 * Drives SettingsFragment inside a bare FragmentActivity under Robolectric and checks what each
 * widget writes to the "SocksPrefs" preferences, which views it shows or hides, and which dialog
 * or activity it opens. Each test attaches the fragment with show(), then acts through select() or
 * click(). Both helpers idle the main looper, so listeners and observers posted by the fragment
 * have run before the assertions read prefs or visibility. Tests that feed the fragment data do it
 * through the activity-scoped VpnStateViewModel, the same instance the fragment observes.
 */
package org.dorvonor.gfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.vpn.ui.SettingsFragment;
import app.vpn.ui.TransportOption;
import app.vpn.ui.VpnStateViewModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab (SettingsFragment): spinners, transport, checkboxes, account buttons, apps button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit builds a new instance per test, so every test gets its own created, started and
     * resumed host activity and a fresh fragment.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final SettingsFragment fragment = new SettingsFragment();
    /**
     * The preferences file the fragment writes to; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SocksPrefs", 0);

    private View show() {
        // commitNow attaches the fragment synchronously, so its view exists when requireView runs;
        // requireView would throw otherwise.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireView();
    }

    private void select(View root, int spinnerId, int position) {
        ((Spinner) root.findViewById(spinnerId)).setSelection(position);
        // A spinner delivers onItemSelected through a posted message, so nothing is stored until
        // the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started activity off Robolectric's queue, so each click() sees only its
        // own intent; returns null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void spinnersStoreTheirValuesAndAskForARestart() {
        View root = show();
        assertEquals(View.GONE, root.findViewById(R.id.needRestart).getVisibility());
        // Positions map straight to stored values here: position 2 stores 2 connections and
        // position 3 stores 3 attempts, while node rotation position 2 stores the string "false".
        select(root, R.id.simultaneousConnectionsSpinner, 2);
        select(root, R.id.concurrentSessionsSpinner, 3);
        select(root, R.id.nodeRotationSpinner, 2);
        assertEquals(2, prefs.getInt("SimultaneousConnections", 0));
        assertEquals(3, prefs.getInt("MaxConcurrentAttempts", 0));
        assertEquals("false", prefs.getString("NodeRotationEnabled", ""));
        assertEquals(View.VISIBLE, root.findViewById(R.id.needRestart).getVisibility());
    }

    @Test
    public void vktTransportAsksForTheWhitelistWarningFirst() {
        View root = show();
        // Two transports are supplied, yet position 2 selects "VKT" and position 1 stores "plain",
        // so the spinner holds one entry ahead of this list.
        new ViewModelProvider(activity).get(VpnStateViewModel.class).transports.setValue(Arrays.asList(new TransportOption("Plain", "plain"), new TransportOption("VKT", "VKT")));
        shadowOf(Looper.getMainLooper()).idle();
        select(root, R.id.transportSpinner, 1);
        assertEquals("plain", prefs.getString("TransportMode", ""));
        // Choosing VKT leaves the stored mode at "plain" until the warning dialog is accepted.
        select(root, R.id.transportSpinner, 2);
        assertEquals("plain", prefs.getString("TransportMode", ""));
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting writes both the acknowledgement flag and the mode, and reveals the lock note.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("WhitelistFeaturesAcknowledged", false));
        assertEquals("VKT", prefs.getString("TransportMode", ""));
        assertEquals(View.VISIBLE, root.findViewById(R.id.whitelistLockNote).getVisibility());
    }

    @Test
    public void applyWhileConnectedAsksToReconnect() {
        View root = show();
        assertEquals(View.GONE, root.findViewById(R.id.tunnelActionRow).getVisibility());
        // The tunnel action row follows connectedState and appears only once it turns true.
        new ViewModelProvider(activity).get(VpnStateViewModel.class).connectedState.setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tunnelActionRow).getVisibility());
        click(root, R.id.tunnelActionButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The AppCompat dialog keeps its title in androidx.appcompat.R.id.alertTitle, not in an
        // android.R id.
        assertEquals(activity.getString(R.string.settings_apply), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.tunnel_action_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog; nothing else is asserted for it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkboxesStoreTheirKeys() {
        View root = show();
        // Each click toggles a box once from its default state. Global is stored as a boolean,
        // while the other three are stored as the strings "true" and "false".
        root.findViewById(R.id.globalCheckBox).performClick();
        root.findViewById(R.id.useRemoteConfigCheckBox).performClick();
        root.findViewById(R.id.useCachedNodesCheckBox).performClick();
        root.findViewById(R.id.splitTunnelCheckBox).performClick();
        assertFalse(prefs.getBoolean("Global", true));
        // Turning Global off is what reveals the apps button.
        assertEquals(View.VISIBLE, root.findViewById(R.id.appsButton).getVisibility());
        assertEquals("false", prefs.getString("UseRemoteConfig", ""));
        assertEquals("false", prefs.getString("UseCachedNodes", ""));
        assertEquals("true", prefs.getString("SplitTunnelEnabled", ""));
        assertEquals(View.VISIBLE, root.findViewById(R.id.needRestart).getVisibility());
    }

    @Test
    public void accountButtonsOpenTheLoginFlows() throws Exception {
        View root = show();
        // Each button sends its own flow_type extra: login 0, register 2, add e-mail 3, remove
        // e-mail 4, remove account 5. The default of -1 makes a missing extra fail the test.
        assertEquals(0, click(root, R.id.loginTabButton).getIntExtra("flow_type", -1));
        assertEquals(2, click(root, R.id.registerTabButton).getIntExtra("flow_type", -1));
        // the e-mail and account buttons need the account online
        java.lang.reflect.Field online = SettingsFragment.class.getDeclaredField("accountOnline");
        online.setAccessible(true);
        online.setBoolean(fragment, true);
        assertEquals(3, click(root, R.id.addEmailTextButton).getIntExtra("flow_type", -1));
        assertEquals(4, click(root, R.id.removeEmailTextButton).getIntExtra("flow_type", -1));
        Intent removeAccount = click(root, R.id.removeAccountTextButton);
        assertEquals(LoginActivity.class.getName(), removeAccount.getComponent().getClassName());
        assertEquals(5, removeAccount.getIntExtra("flow_type", -1));
    }

    @Test
    public void appsButtonOpensTheAppList() {
        // Global is written synchronously with commit() before the view exists, so the fragment
        // builds with the apps button already visible.
        prefs.edit().putBoolean("Global", false).commit();
        View root = show();
        assertEquals(AppListActivity.class.getName(), click(root, R.id.appsButton).getComponent().getClassName());
    }
}
