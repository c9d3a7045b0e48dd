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
    // activity_login.xml
    public final Button primaryView;
    public final Button secondaryView;
    public final Button backView;
    // activity_add_email_step2.xml
    public final TextView detailView;
    public final Button actionView;
    public final Button cancelView;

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

    public ScreenBinding(FrameLayout root, Button btnBack, TextInputEditText inputPassword, Button btnAction, View email, TextView message, TextView status, CircularProgressIndicator progressIndicator, int kind) {
        this.root = root;
        this.cancelView = btnBack;
        this.editText = inputPassword;
        this.actionView = btnAction;
        this.progressContainer = email;
        this.detailView = message;
        this.statusView = status;
        this.progressIndicator = progressIndicator;
        this.primaryView = null;
        this.secondaryView = null;
        this.backView = null;
    }
}
