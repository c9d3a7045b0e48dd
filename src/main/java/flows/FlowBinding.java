package flows;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/** View binding of the register screen (activity_register_step1.xml) and of the remove-account screen (activity_remove_account.xml). */
public final class FlowBinding {
    public final FrameLayout root;
    public final Button backButton;
    public final View progressContainer;
    public final TextView statusView;
    public final CircularProgressIndicator progressIndicator;
    // activity_register_step1.xml
    public final Button nextButton;
    public final TextView messageView;
    // activity_remove_account.xml
    public final TextView accountNameText;
    public final Button removeButton;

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

    public FlowBinding(FrameLayout root, TextView accountName, Button btnBack, Button btnRemove, View email, TextView status, CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.accountNameText = accountName;
        this.backButton = btnBack;
        this.removeButton = btnRemove;
        this.progressContainer = email;
        this.statusView = status;
        this.progressIndicator = progressIndicator;
        this.nextButton = null;
        this.messageView = null;
    }
}
