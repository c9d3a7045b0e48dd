/*
 * Shows at most one prompt per run, chosen by actionId. Action 0 suggests split tunnelling and its
 * button opens the settings tab. Any other value asks to keep running, and its button opens
 * settings and scrolls the settings fragment. Nothing is shown while the activity is finishing or
 * destroyed, or when the matching flag is already true. The positive buttons hand off to
 * MainDialogClickListener with actions 2 and 3.
 */
package app.vpn.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;

import app.PrefsHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.dorvonor.gfvpn.MainActivity;
import org.dorvonor.gfvpn.R;

/**
 * Shows one-time dialogs; each is guarded by a flag in the "SocksPrefs" preferences
 * that is set before the dialog is shown.
 */
public final class PromptRunnable implements Runnable {
    /**
     * 0 picks the split-tunnel suggestion; every other value picks the keep-running prompt.
     */
    public final int actionId;
    public final MainActivity activity;

    public PromptRunnable(MainActivity mainActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.actionId) {
            case 0:
                // Checked first so no dialog is built on an activity that is going away. In that
                // case the flag also stays unset, so the prompt can still appear on a later run.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    PrefsHelper prefsHelper = mainActivity.prefs;
                    if (prefsHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    SharedPreferences sharedPreferences = prefsHelper.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    prefsHelper.prefs = sharedPreferences;
                    // A missing key reads as false, so the first run with fresh preferences shows
                    // the dialog.
                    if (!sharedPreferences.getBoolean("SplitTunnelSuggestionShown", false)) {
                        PrefsHelper prefsHelper2 = mainActivity.prefs;
                        if (prefsHelper2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        SharedPreferences sharedPreferences2 = prefsHelper2.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                        prefsHelper2.prefs = sharedPreferences2;
                        // The flag is committed synchronously before show(), so the dialog is not
                        // offered again even if the process ends while it is on screen.
                        sharedPreferences2.edit().putBoolean("SplitTunnelSuggestionShown", true).commit();
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mainActivity, R.style.MDL3_Theme_VpnApp_Dialog);
                        builder.setTitle(R.string.split_tunnel_suggestion_title);
                        builder.setMessage(R.string.split_tunnel_suggestion_message);
                        builder.setPositiveButton(R.string.open_settings, new MainDialogClickListener(mainActivity, 2));
                        // With a null listener the negative button only closes the dialog.
                        builder.setNegativeButton(R.string.cancel_prompt, null);
                        // Back press cancels the dialog without running any action.
                        builder.setCancelable(true);
                        builder.show();
                        break;
                    }
                }
                break;
            default:
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    PrefsHelper prefsHelper3 = mainActivity.prefs;
                    if (prefsHelper3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    SharedPreferences sharedPreferences3 = prefsHelper3.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    prefsHelper3.prefs = sharedPreferences3;
                    if (!sharedPreferences3.getBoolean("KeepRunningPromptShown", false)) {
                        PrefsHelper prefsHelper4 = mainActivity.prefs;
                        if (prefsHelper4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        SharedPreferences sharedPreferences4 = prefsHelper4.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                        prefsHelper4.prefs = sharedPreferences4;
                        sharedPreferences4.edit().putBoolean("KeepRunningPromptShown", true).commit();
                        MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(mainActivity, R.style.MDL3_Theme_VpnApp_Dialog);
                        builder2.setTitle(R.string.keep_running_title);
                        // The message resource is formatted with "ExampleApp" as its argument and
                        // then parsed as HTML, so markup in the string is rendered.
                        Spanned spanned = Html.fromHtml(mainActivity.getString(R.string.keep_running_message, "ExampleApp"), Html.FROM_HTML_MODE_COMPACT);
                        builder2.setMessage(spanned);
                        // Action 3 selects the settings tab and marks the settings fragment to
                        // scroll to its pending target.
                        builder2.setPositiveButton(R.string.keep_running_open, new MainDialogClickListener(mainActivity, 3));
                        builder2.setNegativeButton(R.string.keep_running_later, null);
                        builder2.show();
                        break;
                    }
                }
                break;
        }
    }
}
