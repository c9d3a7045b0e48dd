/*
 * Wraps the views of two different layouts in one type. Each constructor fills the fields its
 * layout has and sets the rest to null. The getters give click handlers named access to those
 * fields and return null when the binding was built for the other layout.
 */
package emails;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

/** View binding of the e-mail log-in screen (activity_login_email_step1.xml) and of the remove-e-mail screen (activity_remove_email.xml). */
public final class EmailBinding {
    public final View root;
    public final Button backButton;
    public final TextView statusView;
    // activity_login_email_step1.xml
    public final TextInputEditText editText;
    public final Button submitButton;
    // activity_remove_email.xml
    public final Button removeButton;
    public final TextView emailText;

    /**
     * This is the log-in layout, so removeButton and emailText stay null and getRemoveEmailButton
     * returns null.
     */
    public EmailBinding(LinearLayout root, Button btnBack, TextInputEditText inputEmail, TextView status, Button btnLoginSubmit) {
        this.root = root;
        this.backButton = btnBack;
        this.editText = inputEmail;
        this.statusView = status;
        this.submitButton = btnLoginSubmit;
        this.removeButton = null;
        this.emailText = null;
    }

    /**
     * This is the remove-e-mail layout, so editText and submitButton stay null, and
     * getLoginEmailInput and getLoginNextButton return null on this binding.
     */
    public EmailBinding(FrameLayout root, Button btnBack, Button btnRemove, TextView status, TextView emailLabel) {
        this.root = root;
        this.backButton = btnBack;
        this.removeButton = btnRemove;
        this.statusView = status;
        this.emailText = emailLabel;
        this.editText = null;
        this.submitButton = null;
    }

    // The names the click handlers use for these views
    public TextInputEditText getLoginEmailInput() { return editText; }
    public Button getLoginNextButton() { return submitButton; }
    public Button getRemoveEmailButton() { return removeButton; }
}
