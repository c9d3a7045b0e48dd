package forms;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of the add-e-mail screen (activity_add_email_step1.xml), filled in by LoginActivity. */
public final class LoginBinding {
    public Button nextButton;
    public View emailView;
    public TextInputEditText editText;
    public TextView statusView;
    public CircularProgressIndicator progressIndicator;
    public Button submitButton;

    // The names the click handler uses for these views
    public TextInputEditText getAddEmailInput() { return editText; }
    public TextView getAddEmailError() { return statusView; }
    public View getAddEmailProgressContainer() { return emailView; }
    public CircularProgressIndicator getAddEmailProgressIndicator() { return progressIndicator; }
    public Button getAddEmailSubmitButton() { return submitButton; }
}
