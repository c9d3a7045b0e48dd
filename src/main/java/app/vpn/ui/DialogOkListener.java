/*
 * Handles the positive button for the settings dialogs, selected by kind. Kind 0 saves the
 * KillSwitch flag and opens the system VPN settings, falling back to app settings. Kind 1 opens a
 * vendor auto-start screen when one is returned. Any other kind runs the target as a callback.
 * DialogProvider uses kind 0 for its kill-switch dialog and kind 1 for its vendor dialog.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.PrefsHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.R;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogOkListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                PrefsHelper prefs = fragment.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                prefs.prefs = sharedPreferences;
                // The flag is committed before any screen is opened, so it stays set even when
                // neither settings screen can be started.
                sharedPreferences.edit().putBoolean("KillSwitch", true).commit();
                Context context = fragment.requireContext();
                // The general settings intent is tried only when VPN_SETTINGS fails to start, and
                // the toast shows only when both fail.
                if (!AutoStartIntents.startActivitySafely(context, new Intent("android.settings.VPN_SETTINGS"))
                        && !AutoStartIntents.startActivitySafely(context, AutoStartIntents.settingsIntent(context))) {
                    Toast.makeText(fragment.requireContext(), R.string.feature_settings_not_found, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                Context context = fragment.requireContext();
                // autoStartIntent may return null; started then stays false and the toast shows,
                // with no fallback to general settings as in kind 0.
                Intent intent = AutoStartIntents.autoStartIntent(context);
                boolean started = false;
                if (intent != null) {
                    started = AutoStartIntents.startActivitySafely(context, intent);
                }
                if (!started) {
                    Toast.makeText(fragment.requireContext(), R.string.feature_settings_not_found, Toast.LENGTH_LONG).show();
                }
                return;
            }
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
