package app.vpn.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.dorvonor.gfvpn.MainActivity;

/**
 * Click handler that dismisses the dialog it was given. Every actionId has the same effect.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int actionId;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog alertDialog, int actionId) {
        this.actionId = actionId;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                boolean initRequested = MainActivity.initRequested;
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
