package databinding;

import android.widget.TextView;

/** The error line of the screen that creates an account (activity_register_step1.xml). */
public interface RemoveAccountBinding {
    TextView getErrorText();
}
