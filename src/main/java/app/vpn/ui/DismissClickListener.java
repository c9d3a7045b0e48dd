package app.vpn.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the dialog it was given. Every actionId has the same effect.
 * When the activity that showed the dialog is given, it finishes too.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int actionId;
    public final Dialog dialog;
    public final Activity activity;

    public DismissClickListener(Dialog alertDialog, Activity activity, int actionId) {
        this.actionId = actionId;
        this.dialog = alertDialog;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
        if (this.activity != null) {
            this.activity.finish();
        }
    }
}
