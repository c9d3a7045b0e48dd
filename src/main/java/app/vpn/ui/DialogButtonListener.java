/*
 * Handles dialog button clicks for two unrelated actions, selected by kind, and casts target and
 * payload to a different type for each. Kind 0 takes a SettingsFragment and an Intent and tries to
 * open that screen; if it can't, it tries general settings and then shows a toast. Any other kind
 * takes a PrefsHelper and a callback, records the whitelist acknowledgement in SocksPrefs and then
 * runs the callback.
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

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * The type depends on kind; a kind paired with the wrong argument fails with
     * ClassCastException only at click time.
     */
    public final Object payload;
    public final Object target;

    /**
     * The arguments come in the order target, kind, payload, which differs from the order of the
     * fields.
     */
    public DialogButtonListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                SettingsFragment fragment = (SettingsFragment) target;
                Intent intent = (Intent) payload;
                Context context = fragment.requireContext();
                // The && short-circuits: the fallback settings intent is built only when the first
                // start fails, and the toast shows only when both fail.
                if (!AutoStartIntents.startActivitySafely(context, intent) && !AutoStartIntents.startActivitySafely(context, AutoStartIntents.settingsIntent(context))) {
                    Toast.makeText(fragment.requireContext(), R.string.feature_settings_not_found, Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                PrefsHelper prefs = (PrefsHelper) target;
                Function0 callback = (Function0) payload;
                // Fetches the preference file again and caches it on the helper, so prefs.prefs
                // points at SocksPrefs once this runs.
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                prefs.prefs = sharedPreferences;
                // commit writes synchronously, so the flag is stored before the callback runs.
                sharedPreferences.edit().putBoolean("WhitelistFeaturesAcknowledged", true).commit();
                callback.invoke();
                return;
            }
        }
    }
}
