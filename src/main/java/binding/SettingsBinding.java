package binding;

import android.widget.ScrollView;

/** The settings tab's inflated layout (fragment_settings); its views are looked up by id. */
public final class SettingsBinding {
    public final ScrollView root;

    public SettingsBinding(ScrollView root) {
        this.root = root;
    }
}
