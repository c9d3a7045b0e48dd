/*
 * When its dialog is dismissed, clears MainActivity.updateDialog so the activity no longer holds
 * that dialog.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import org.dorvonor.gfvpn.MainActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.updateDialog = null;
    }
}
