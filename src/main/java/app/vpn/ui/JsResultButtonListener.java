/*
 * Settles a JavaScript dialog's result when a dialog button is pressed. Kinds 0 and 1 confirm it,
 * any other kind cancels it, and the pressed button index is ignored.
 */
package app.vpn.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public JsResultButtonListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The chrome client uses kind 0 for alert OK, 1 for confirm OK and 2 for confirm Cancel.
        switch (this.kind) {
            case 0:
                this.result.confirm();
                return;
            case 1:
                this.result.confirm();
                return;
            default:
                this.result.cancel();
                return;
        }
    }
}
