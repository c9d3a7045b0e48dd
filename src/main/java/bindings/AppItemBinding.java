package bindings;

import android.view.View;

/** View binding of one row of the app list (app_item.xml), in the order AppListAdapter passes its views. */
public final class AppItemBinding {
    public final View root;
    public final View appCheckbox;
    public final View appDescription;
    public final View appIcon;
    public final View appName;

    public AppItemBinding(View root, View appCheckbox, View appDescription, View appIcon, View appName, int kind) {
        this.root = root;
        this.appCheckbox = appCheckbox;
        this.appDescription = appDescription;
        this.appIcon = appIcon;
        this.appName = appName;
    }
}
