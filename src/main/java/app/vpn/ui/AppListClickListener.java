/*
 * Handles clicks on the app list screen, with kind choosing one of three actions on the shared
 * AppListActivity. Kind 0 closes the screen. Kind 1 selects one fixed package if it is listed and
 * not yet selected. Any other kind opens a sort popup, whose choice AppListMenuItemListener
 * handles.
 */
package app.vpn.ui;

import android.view.View;
import android.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.AppListActivity;
import org.dorvonor.gfvpn.R;

public final class AppListClickListener implements View.OnClickListener {
    public final int kind;
    public final AppListActivity activity;

    public AppListClickListener(AppListActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppListActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                AppEntry appInfo = activity.findAppByPackage("com.google.android.googlequicksearchbox");
                // Nothing happens if the package is missing or already selected, so repeated
                // clicks do not refresh the list again.
                if (appInfo != null && !appInfo.selected) {
                    appInfo.selected = true;
                    AppListAdapter appListAdapter = activity.adapter;
                    if (appListAdapter != null) {
                        appListAdapter.notifyDataSetChanged();
                        activity.updateSummary();
                        activity.updateWarningVisibility();
                        break;
                    } else {
                        // Reached only when the app is found and unselected but the activity's
                        // adapter is still unset.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                break;
            }
            default: {
                // The popup is anchored to the clicked view. Item ids 0, 1 and 2 are the ids
                // AppListMenuItemListener maps to sort orders, so the two classes must change
                // together.
                PopupMenu popupMenu = new PopupMenu(activity, view);
                popupMenu.getMenu().add(0, 0, 0, R.string.sort_selected_first);
                popupMenu.getMenu().add(0, 1, 1, R.string.sort_az);
                popupMenu.getMenu().add(0, 2, 2, R.string.sort_za);
                popupMenu.setOnMenuItemClickListener(new AppListMenuItemListener(activity));
                popupMenu.show();
                break;
            }
        }
    }
}
