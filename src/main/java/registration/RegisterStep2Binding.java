/*
 * Holds the five views of the new account's name screen, set once by the constructor.
 */
package registration;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of the new account's name screen (activity_register_step2.xml). */
public final class RegisterStep2Binding {
    public final LinearLayout root;
    public final Button submitButton;
    public final TextView statusView;
    public final Button cancelButton;
    public final TextView messageView;

    /**
     * Parameters follow the layout ids: btnCheck becomes submitButton and registerEmail becomes
     * messageView.
     */
    public RegisterStep2Binding(LinearLayout root, Button btnCheck, TextView status, Button btnCancel, TextView registerEmail) {
        this.root = root;
        this.submitButton = btnCheck;
        this.statusView = status;
        this.cancelButton = btnCancel;
        this.messageView = registerEmail;
    }
}
