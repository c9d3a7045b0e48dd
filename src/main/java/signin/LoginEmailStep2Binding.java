/*
 * Holds the views of the e-mail code screen in final fields that are set once by the constructor
 * and never reassigned. It also exposes the input field and the continue button a second time,
 * under the getter names the click handler calls.
 */
package signin;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

/** View binding of the e-mail code screen (activity_login_email_step2.xml). */
public final class LoginEmailStep2Binding {
    public final LinearLayout root;
    public final Button backButton;
    public final TextInputEditText editText;
    public final TextView emailView;
    public final TextView statusView;
    public final Button continueButton;

    /**
     * Arguments map to fields in order: btnBack to backButton, inputPassword to editText, message
     * to emailView, status to statusView, btnContinue to continueButton. Nothing is looked up or
     * null-checked here.
     */
    public LoginEmailStep2Binding(LinearLayout root, Button btnBack, TextInputEditText inputPassword, TextView message, TextView status, Button btnContinue) {
        this.root = root;
        this.backButton = btnBack;
        this.editText = inputPassword;
        this.emailView = message;
        this.statusView = status;
        this.continueButton = btnContinue;
    }

    // The names the click handler uses for these views
    public TextInputEditText getLoginEmailInput() { return editText; }
    /**
     * Returns the same Button as continueButton, so both names act on one view.
     */
    public Button getLoginSubmitButton() { return continueButton; }
}
