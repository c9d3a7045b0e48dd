/*
 * Cancels a JavaScript dialog's result when the dialog is cancelled, such as by back press. Both
 * branches do the same, so kind makes no difference.
 */
package app.vpn.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final JsResult result;

    public JsResultCancelListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                this.result.cancel();
                return;
            default:
                this.result.cancel();
                return;
        }
    }
}
