/*
 * Handles checked changes on the settings switches, selected by kind; each branch writes one key
 * to the SocksPrefs file. Kind 0 writes the boolean Global and disables and hides the app-list
 * button while it is on. Kinds 1 and 2 and the default write string flags for UseRemoteConfig,
 * UseCachedNodes and SplitTunnelEnabled. Every branch fetches the preferences and caches them in
 * prefs.prefs before editing, and every branch makes needRestart visible.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import app.PrefsHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PrefToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * The handler reads the fragment's appsButton, needRestart and prefs; all three are
     * initialised late, so a switch that fires before the fragment sets them throws
     * UninitializedPropertyAccessException.
     */
    public final SettingsFragment owner;

    public PrefToggleListener(SettingsFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0: {
                // The button is only checked for null; every branch acts on the checked value
                // alone.
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment fragment = this.owner;
                View appsButton = fragment.appsButton;
                if (appsButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appsButton");
                    throw null;
                }
                // Enabled state and visibility change together: checked true gives a disabled,
                // GONE button, and false gives an enabled, VISIBLE one.
                appsButton.setEnabled(!checked);
                View appsButtonRef = fragment.appsButton;
                if (appsButtonRef == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appsButton");
                    throw null;
                }
                appsButtonRef.setVisibility(checked ? View.GONE : View.VISIBLE);
                // In this branch the views are updated before the preference is written, so a
                // missing needRestart leaves Global unsaved.
                View needRestart = fragment.needRestart;
                if (needRestart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
                // It is shown whether the switch goes on or off, so switching back does not hide
                // it again.
                needRestart.setVisibility(View.VISIBLE);
                PrefsHelper prefs = fragment.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                // Caches the freshly fetched file on the helper so that its later reads use
                // SocksPrefs.
                prefs.prefs = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("Global", checked);
                // commit is synchronous; its boolean result is ignored, so a failed write still
                // leaves the UI changes in place.
                editor.commit();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment fragment = this.owner;
                PrefsHelper prefs = fragment.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The value is stored as a string, not a boolean: unchecked writes "false" and
                // checked writes an empty string, so readers have to compare strings.
                String str = checked ? "" : "false";
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                prefs.prefs = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("UseRemoteConfig", str);
                // In kinds 1 and 2 and the default, the write comes before needRestart is read, so
                // the preference is saved even if that view is missing.
                editor.commit();
                View needRestart = fragment.needRestart;
                if (needRestart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
                needRestart.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment fragment = this.owner;
                PrefsHelper prefs = fragment.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String str = checked ? "" : "false";
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                prefs.prefs = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Same pattern as kind 1, applied to the UseCachedNodes key.
                editor.putString("UseCachedNodes", str);
                editor.commit();
                View needRestart = fragment.needRestart;
                if (needRestart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
                needRestart.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                SettingsFragment fragment = this.owner;
                PrefsHelper prefs = fragment.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Unlike kinds 1 and 2, checked writes "true", so this key only ever holds "true"
                // or "false".
                String str = checked ? "true" : "false";
                SharedPreferences sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                prefs.prefs = sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("SplitTunnelEnabled", str);
                editor.commit();
                View needRestart = fragment.needRestart;
                if (needRestart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("needRestart");
                    throw null;
                }
                needRestart.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
