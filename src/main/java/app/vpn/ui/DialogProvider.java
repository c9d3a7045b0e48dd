/*
 * Builds and shows one of three settings dialogs each time it is invoked as a Function0, selected
 * by kind, and always returns Unit. Kind 0 shows the vendor auto-start explanation, and its
 * positive button is DialogOkListener kind 1. Kind 1 hands the battery-optimization intent to the
 * fragment's confirm dialog. The default kind shows the kill-switch explanation, wired to
 * DialogOkListener kind 0. The cancel buttons get a null listener, so they only dismiss the
 * dialog.
 */
package app.vpn.ui;

import android.text.Html;
import android.text.Spanned;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.dorvonor.gfvpn.R;

public final class DialogProvider implements Function0 {
    public final int kind;
    public final SettingsFragment fragment;

    public DialogProvider(SettingsFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SettingsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.MDL3_Theme_VpnApp_Dialog);
                builder.setTitle(R.string.feature_vendor_title);
                // The string resource is formatted with the app name, then parsed as HTML in
                // compact mode, so markup in the resource shows as styled text.
                Spanned message = Html.fromHtml(fragment.getString(R.string.feature_vendor_message, "ExampleApp"), Html.FROM_HTML_MODE_COMPACT);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.feature_vendor_open, new DialogOkListener(1, fragment));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                return unit;
            }
            case 1: {
                // The intent is built from the current context before the dialog opens and passed
                // in ready to use.
                fragment.showConfirmDialog(R.string.feature_battery_confirm_title, R.string.feature_battery_confirm_message, AutoStartIntents.batteryOptimizationIntent(fragment.requireContext()));
                return unit;
            }
            default: {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.MDL3_Theme_VpnApp_Dialog);
                builder.setTitle(R.string.kill_switch_title);
                Spanned message = Html.fromHtml(fragment.getString(R.string.kill_switch_message, "ExampleApp"), Html.FROM_HTML_MODE_COMPACT);
                builder.setMessage(message);
                // Because kind 0 commits KillSwitch as true, confirming this dialog turns the flag
                // on even if no settings screen opens.
                builder.setPositiveButton(R.string.open_settings, new DialogOkListener(0, fragment));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                return unit;
            }
        }
    }
}
