/*
 * Holds the views of two different screens in one class: each constructor fills the fields its
 * layout has and leaves the others null. The getters then give those same fields the names that
 * each screen's code uses, so a binding is meaningful only for the screen it was built for.
 */
package screens;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of the log-in screen (activity_login.xml) and of the add-e-mail code screen (activity_add_email_step2.xml). */
public final class ScreenBinding {
    public final FrameLayout root;
    public final TextInputEditText editText;
    public final View progressContainer;
    public final TextView statusView;
    public final CircularProgressIndicator progressIndicator;
    // activity_login.xml; on activity_add_email_step2.xml the status line
    public final TextView primaryView;
    public final Button secondaryView;
    public final Button backView;
    // activity_add_email_step2.xml
    public final TextView detailView;
    public final Button actionView;
    public final Button cancelView;

    /**
     * Log-in layout: detailView, actionView and cancelView stay null.
     */
    public ScreenBinding(FrameLayout root, TextInputEditText accountInput, Button btnBack, View email, TextView status, CircularProgressIndicator progressIndicator, Button btnPrimary, Button btnSecondary, int kind) {
        this.root = root;
        this.editText = accountInput;
        this.backView = btnBack;
        this.progressContainer = email;
        this.statusView = status;
        this.progressIndicator = progressIndicator;
        this.primaryView = btnPrimary;
        this.secondaryView = btnSecondary;
        this.detailView = null;
        this.actionView = null;
        this.cancelView = null;
    }

    /**
     * Add-e-mail code layout: btnBack becomes cancelView, btnAction becomes actionView, and
     * secondaryView and backView stay null.
     */
    public ScreenBinding(FrameLayout root, Button btnBack, TextInputEditText inputPassword, Button btnAction, View email, TextView message, TextView status, CircularProgressIndicator progressIndicator, int kind) {
        this.root = root;
        this.cancelView = btnBack;
        this.editText = inputPassword;
        this.actionView = btnAction;
        this.progressContainer = email;
        this.detailView = message;
        this.statusView = status;
        this.progressIndicator = progressIndicator;
        this.primaryView = status;
        this.secondaryView = null;
        this.backView = null;
    }

    // The names the click handlers and the add-e-mail job use for these views
    public TextInputEditText getLoginEmailInput() { return editText; }
    /**
     * The login and add-e-mail getters return the same fields under both names; only the one
     * matching the constructor used holds that screen's view.
     */
    public TextView getLoginErrorText() { return statusView; }
    public View getLoginProgressContainer() { return progressContainer; }
    public CircularProgressIndicator getLoginProgressIndicator() { return progressIndicator; }
    public TextView getLoginButton() { return primaryView; }
    public TextInputEditText getAddEmailInput() { return editText; }
    public TextView getAddEmailError() { return statusView; }
    public View getAddEmailProgressContainer() { return progressContainer; }
    public CircularProgressIndicator getAddEmailProgressIndicator() { return progressIndicator; }
    /**
     * Null on a log-in binding, since only the add-e-mail constructor sets actionView;
     * getSubmitButton returns the same field.
     */
    public Button getAddEmailSubmitButton() { return actionView; }
    public Button getSubmitButton() { return actionView; }
}
