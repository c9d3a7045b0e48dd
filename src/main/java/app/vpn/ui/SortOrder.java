package app.vpn.ui;

/** Orders of the split-tunnel app list (AppListMenuItemListener, AppListAdapter.setSortMode). */
public enum SortOrder {
    SELECTED_FIRST,
    A_Z,
    Z_A
}
