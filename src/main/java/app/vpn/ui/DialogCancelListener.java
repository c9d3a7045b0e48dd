/*
 * Handles dialog cancel events, selected by kind. Kinds 0 and 1 take a MainActivity and cancel its
 * reminder or its status notification through the activity's notification helper. Any other kind
 * runs the target as a callback.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.MainActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                NotificationHelper notificationHelper = ((MainActivity) this.target).notificationHelper;
                // notificationHelper is initialised late; a cancel before it is set throws
                // UninitializedPropertyAccessException instead of dereferencing null.
                if (notificationHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
                notificationHelper.cancelReminder();
                return;
            }
            case 1: {
                NotificationHelper notificationHelper = ((MainActivity) this.target).notificationHelper;
                if (notificationHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
                    throw null;
                }
                notificationHelper.cancelStatus();
                return;
            }
            // This branch needs the target to be a Function0; a MainActivity passed with kind 2 or
            // higher fails the cast here.
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
