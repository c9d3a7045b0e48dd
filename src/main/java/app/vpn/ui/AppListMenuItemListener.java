/*
 * Turns a sort popup choice into a SortOrder, stores it on the activity and passes it to the
 * adapter to reorder the list.
 */
package app.vpn.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.AppListActivity;

public final class AppListMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final AppListActivity activity;

    public AppListMenuItemListener(AppListActivity appListActivity) {
        this.activity = appListActivity;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        SortOrder sortOrder;
        // Ids match those added by AppListClickListener: 0 is selected first, 1 is A to Z, 2 is Z
        // to A. Any other id falls back to selected first.
        switch (item.getItemId()) {
            case 0:
                sortOrder = SortOrder.SELECTED_FIRST;
                break;
            case 1:
                sortOrder = SortOrder.A_Z;
                break;
            case 2:
                sortOrder = SortOrder.Z_A;
                break;
            default:
                sortOrder = SortOrder.SELECTED_FIRST;
                break;
        }
        AppListActivity appListActivity = this.activity;
        // The order is stored before the adapter check, so it is kept even when a missing adapter
        // throws below. Returning true reports the click as handled.
        appListActivity.sortOrder = sortOrder;
        AppListAdapter appListAdapter = appListActivity.adapter;
        if (appListAdapter != null) {
            appListAdapter.setSortMode(sortOrder);
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
