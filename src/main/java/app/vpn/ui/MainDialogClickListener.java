/*
 * Handles dialog button clicks for MainActivity, with actionId choosing what the click does. Most
 * actions move the bottom navigation to the settings tab. Some of them also ask the
 * SettingsFragment to scroll to its pending target, store a suppression flag in the "SocksPrefs"
 * preferences, or cancel a notification through NotificationHelper. Each action reads
 * lateinit-style fields of the activity and throws if the one it needs is not yet set. So the
 * listener must only fire after the activity has set them.
 */
package app.vpn.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.dorvonor.gfvpn.MainActivity;
import org.dorvonor.gfvpn.R;

import app.PrefsHelper;

import databinding.ActivityMainBinding;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 and 3 open settings and scroll, 1 suppresses the VPN-killed warning and 2 only opens
     * settings. 4 cancels the reminder, 5 cancels the status notification and opens settings, and
     * any other value only cancels the status notification.
     */
    public final int actionId;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
    }

    /**
     * The pressed button index i is ignored; only actionId decides the action.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionId) {
            case 0:
                ActivityMainBinding activityMainBinding = this.activity.binding;
                if (activityMainBinding == null) {
                    // Throws Kotlin's uninitialized-property exception, so the throw null after it
                    // is not reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((BottomNavigationView) activityMainBinding.bottomNavigation).setSelectedItemId(R.id.navigation_settings);
                SettingsFragment settingsFragment = this.activity.settingsFragment;
                if (settingsFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsFragment");
                    throw null;
                }
                // The flag is set whether or not the fragment has a view; when getView() is null,
                // no scroll is started here.
                settingsFragment.pendingScroll = true;
                View view = settingsFragment.getView();
                if (view != null) {
                    settingsFragment.scrollToPendingTarget(view);
                    break;
                }
                break;
            case 1:
                PrefsHelper prefsHelper = this.activity.prefs;
                if (prefsHelper != null) {
                    // Fetches the "SocksPrefs" file again and stores it back into
                    // prefsHelper.prefs before writing to it.
                    SharedPreferences sharedPreferences = prefsHelper.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    prefsHelper.prefs = sharedPreferences;
                    // commit() writes synchronously, so the flag is stored before the click
                    // handler returns.
                    sharedPreferences.edit().putBoolean("VpnKilledWarningSuppressed", true).commit();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 2:
                ActivityMainBinding activityMainBinding2 = this.activity.binding;
                if (activityMainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((BottomNavigationView) activityMainBinding2.bottomNavigation).setSelectedItemId(R.id.navigation_settings);
                break;
            // Same steps as action 0.
            case 3:
                ActivityMainBinding activityMainBinding3 = this.activity.binding;
                if (activityMainBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((BottomNavigationView) activityMainBinding3.bottomNavigation).setSelectedItemId(R.id.navigation_settings);
                SettingsFragment settingsFragment2 = this.activity.settingsFragment;
                if (settingsFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsFragment");
                    throw null;
                }
                settingsFragment2.pendingScroll = true;
                View view2 = settingsFragment2.getView();
                if (view2 != null) {
                    settingsFragment2.scrollToPendingTarget(view2);
                    break;
                }
                break;
            // Cancels the reminder only; the binding is not touched.
            case 4:
                NotificationHelper notificationHelper = this.activity.notificationHelper;
                if (notificationHelper != null) {
                    notificationHelper.cancelReminder();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
            case 5:
                NotificationHelper notificationHelper2 = this.activity.notificationHelper;
                if (notificationHelper2 != null) {
                    // The status notification is cancelled first, so if binding is unset it is
                    // already cancelled when the exception is thrown.
                    notificationHelper2.cancelStatus();
                    ActivityMainBinding activityMainBinding4 = this.activity.binding;
                    if (activityMainBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((BottomNavigationView) activityMainBinding4.bottomNavigation).setSelectedItemId(R.id.navigation_settings);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
            // Any actionId below 0 or above 5 ends here.
            default:
                NotificationHelper notificationHelper3 = this.activity.notificationHelper;
                if (notificationHelper3 != null) {
                    notificationHelper3.cancelStatus();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
        }
    }
}
