/*
 * Holds the views of two layouts in one type, depending on which constructor runs, and acts as the
 * RemoveAccountBinding, whose getErrorText returns statusView. Fields that a layout lacks are
 * null. Several getters return the same field under different names, so register and
 * remove-account handlers can share code that touches the back button, progress and status views.
 */
package flows;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/** View binding of the register screen (activity_register_step1.xml) and of the remove-account screen (activity_remove_account.xml). */
public final class FlowBinding implements databinding.RemoveAccountBinding {
    public final FrameLayout root;
    public final Button backButton;
    public final View progressContainer;
    public final TextView statusView;
    public final CircularProgressIndicator progressIndicator;
    // activity_register_step1.xml
    public final Button nextButton;
    // the helper text on activity_register_step1.xml, the status line on activity_remove_account.xml
    public final TextView messageView;
    // activity_remove_account.xml
    public final TextView accountNameText;
    public final Button removeButton;

    /**
     * This is the register layout. The view passed as email becomes progressContainer, and
     * accountNameText and removeButton are null.
     */
    public FlowBinding(FrameLayout root, Button btnBack, View email, TextView status, CircularProgressIndicator progressIndicator, Button btnNext, TextView registerHelper) {
        this.root = root;
        this.backButton = btnBack;
        this.progressContainer = email;
        this.statusView = status;
        this.progressIndicator = progressIndicator;
        this.nextButton = btnNext;
        this.messageView = registerHelper;
        this.accountNameText = null;
        this.removeButton = null;
    }

    /**
     * This is the remove-account layout. nextButton is null, and messageView is the same TextView
     * as statusView, so text set through either one shows on a single line.
     */
    public FlowBinding(FrameLayout root, TextView accountName, Button btnBack, Button btnRemove, View email, TextView status, CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.accountNameText = accountName;
        this.backButton = btnBack;
        this.removeButton = btnRemove;
        this.progressContainer = email;
        this.statusView = status;
        this.progressIndicator = progressIndicator;
        this.nextButton = null;
        this.messageView = status;
    }

    // The names the click handlers use for these views
    public TextView getRegisterStep1Title() { return statusView; }
    public CircularProgressIndicator getRegisterStep1Progress() { return progressIndicator; }
    public View getRegisterStep1Container() { return progressContainer; }
    public Button getRegisterStep1Button() { return nextButton; }
    public Button getRemoveAccountButton() { return removeButton; }
    /**
     * This returns the same view as getRegisterStep1Container. Likewise, getDeleteAccountButton
     * and getRemoveAccountButton both return removeButton, which is null on the register layout.
     */
    public View getRemoveAccountProgressContainer() { return progressContainer; }
    public CircularProgressIndicator getRemoveAccountProgressIndicator() { return progressIndicator; }
    public Button getDeleteAccountButton() { return removeButton; }
    @Override public TextView getErrorText() { return statusView; }
}
