/*
 * Spinner listener for the settings screen that saves a chosen option to the SocksPrefs
 * preferences only when it differs from the stored value. kind picks the setting: 0 is max
 * concurrent attempts, 1 is node rotation, 2 is simultaneous connections. Any other kind, such as
 * the 3 set by the three-argument constructor, is the transport mode. Kinds 0 to 2 write and
 * commit the value, then show the fragment's needRestart view. The transport case either applies
 * the mode directly or first goes through a whitelist check.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import app.PrefsHelper;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    /**
     * Indexed by spinner position, like options. For kinds 0 to 2 it holds display labels; for the
     * transport kind it holds the mode codes that are stored.
     */
    public final ArrayList values;
    public final SettingsFragment owner;
    /**
     * For kinds 0 to 2 it holds the values saved to preferences: numbers for kinds 0 and 2,
     * strings for kind 1. For the transport kind it holds the display labels.
     */
    public final List options;

    public SettingsItemSelectedListener(List list, SettingsFragment settingsFragment, ArrayList arrayList, int i) {
        this.kind = i;
        this.options = list;
        this.owner = settingsFragment;
        this.values = arrayList;
    }

    /**
     * The first list, the transport modes, goes into values, and the second, their labels, goes
     * into options.
     */
    public SettingsItemSelectedListener(ArrayList arrayList, SettingsFragment settingsFragment, ArrayList arrayList2) {
        this.kind = 3;
        this.values = arrayList;
        this.owner = settingsFragment;
        this.options = arrayList2;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView parent, View view, int i, long j) {
        switch (this.kind) {
            case 0: {
                // Position i indexes options directly, so options needs an entry for every spinner
                // item or get throws.
                int intValue = ((Number) ((List) this.options).get(i)).intValue();
                SettingsFragment settingsFragment = this.owner;
                PrefsHelper prefsHelper = settingsFragment.prefs;
                // The fragment's prefs must be set before any selection arrives; otherwise this
                // throws an uninitialized-property exception.
                if (prefsHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Equal values are skipped, so a callback for the value already stored, such as
                // one fired when the spinner is first shown, writes nothing and does not show the
                // restart notice.
                if (prefsHelper.getMaxConcurrentAttempts() != intValue) {
                    PrefsHelper target = settingsFragment.prefs;
                    if (target == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // The preferences are fetched again and stored on the helper before editing,
                    // so the helper's cached prefs match the file being written. commit writes
                    // synchronously.
                    SharedPreferences sharedPreferences = target.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    target.prefs = sharedPreferences;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("MaxConcurrentAttempts", intValue);
                    editor.commit();
                    String label = (String) this.values.get(i);
                    // For example, choosing 4 when 2 is stored commits 4 and shows needRestart,
                    // while choosing 2 again does nothing.
                    View needRestart = settingsFragment.needRestart;
                    if (needRestart != null) {
                        needRestart.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                        throw null;
                    }
                }
                return;
            }
            case 1: {
                String value = (String) ((List) this.options).get(i);
                SettingsFragment settingsFragment = this.owner;
                PrefsHelper prefsHelper = settingsFragment.prefs;
                if (prefsHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Kind 1 follows the same steps with a string value, compared with equals, so a
                // difference in case alone still counts as a change.
                if (!prefsHelper.getNodeRotationEnabled().equals(value)) {
                    PrefsHelper target = settingsFragment.prefs;
                    if (target == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(value, "value");
                    SharedPreferences sharedPreferences = target.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    target.prefs = sharedPreferences;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("NodeRotationEnabled", value);
                    editor.commit();
                    String label = (String) this.values.get(i);
                    View needRestart = settingsFragment.needRestart;
                    if (needRestart != null) {
                        needRestart.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                        throw null;
                    }
                }
                return;
            }
            case 2: {
                int intValue = ((Number) ((List) this.options).get(i)).intValue();
                SettingsFragment settingsFragment = this.owner;
                PrefsHelper prefsHelper = settingsFragment.prefs;
                if (prefsHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Same compare, commit and restart-notice steps as kind 0, applied to the
                // simultaneous connections count.
                if (prefsHelper.getSimultaneousConnections() != intValue) {
                    PrefsHelper target = settingsFragment.prefs;
                    if (target == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    SharedPreferences sharedPreferences = target.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    target.prefs = sharedPreferences;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("SimultaneousConnections", intValue);
                    editor.commit();
                    String label = (String) this.values.get(i);
                    View needRestart = settingsFragment.needRestart;
                    if (needRestart != null) {
                        needRestart.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                        throw null;
                    }
                }
                return;
            }
            default: {
                ArrayList labels = (ArrayList) this.options;
                ArrayList modes = this.values;
                // Here the stored mode comes from values and the label from options, the reverse
                // of kinds 0 to 2.
                String mode = (String) modes.get(i);
                SettingsFragment settingsFragment = this.owner;
                PrefsHelper prefsHelper = settingsFragment.prefs;
                if (prefsHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                if (!prefsHelper.getTransportMode().equals(mode)) {
                    // For VKT, VpnUtils.ensureWhitelistAcknowledged is given two actions.
                    // TransportModeSwitchAction covers this mode, and the lambda moves the spinner
                    // back to the stored transport.
                    if (Intrinsics.areEqual(mode, "VKT")) {
                        Context context = settingsFragment.requireContext();
                        PrefsHelper current = settingsFragment.prefs;
                        if (current == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // The lambda reads the stored transport when it runs. If that transport is
                        // missing from modes, indexOf gives -1, which Math.max clamps to position
                        // 0.
                        VpnUtils.ensureWhitelistAcknowledged(context, current, new TransportModeSwitchAction(settingsFragment, mode, labels, i), () -> { settingsFragment.transportSpinner.setSelection(Math.max(0, modes.indexOf(current.getTransport()))); return Unit.INSTANCE; });
                        return;
                    }
                    String label = (String) labels.get(i);
                    // Any mode other than VKT goes straight to applyDomain, with no
                    // acknowledgement step.
                    SettingsFragment.applyDomain(settingsFragment, mode);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Clearing the selection leaves every stored setting unchanged.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView parent) {
    }
}
