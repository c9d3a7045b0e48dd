/*
 * Runs steps of the login activity's flow, with the case index set at construction choosing the
 * step. Some indices switch the visible step layout through showStepLayout. The others show a
 * confirmation toast and close the activity.
 */
package app.vpn.ui;

import android.widget.Toast;

import org.dorvonor.gfvpn.LoginActivity;
import org.dorvonor.gfvpn.R;

public final class LoginActivityRunnable implements Runnable {
    public final int caseIndex;
    public final LoginActivity activity;

    public LoginActivityRunnable(LoginActivity loginActivity, int i) {
        this.caseIndex = i;
        this.activity = loginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoginActivity loginActivity = this.activity;
        switch (caseIndex) {
            case 0: {
                loginActivity.showStepLayout(3, 1);
                return;
            }
            case 1:
                // The toast is shown with the activity as context before finish is called, so it
                // stays on screen while the activity closes.
                Toast.makeText(loginActivity, loginActivity.getString(R.string.email_linked), Toast.LENGTH_LONG).show();
                loginActivity.finish();
                return;
            case 2:
                loginActivity.finish();
                return;
            case 3:
                // Unlike cases 0 and 4, which pass fixed values, this case asks the activity for
                // its current flow type as the first argument.
                loginActivity.showStepLayout(loginActivity.getFlowType(), 1);
                return;
            case 4: {
                loginActivity.showStepLayout(2, 1);
                return;
            }
            case 5:
                Toast.makeText(loginActivity, loginActivity.getString(R.string.account_done), Toast.LENGTH_LONG).show();
                loginActivity.finish();
                return;
            // Every index other than 0 to 5 shows the email-link confirmation and finishes.
            default:
                Toast.makeText(loginActivity, loginActivity.getString(R.string.email_link_done), Toast.LENGTH_LONG).show();
                loginActivity.finish();
                return;
        }
    }
}
