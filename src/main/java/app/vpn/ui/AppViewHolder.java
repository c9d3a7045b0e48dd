package app.vpn.ui;

import android.widget.LinearLayout;

import bindings.ItemViews;
import recycler.ItemHolder;

import org.dorvonor.gfvpn.AppListActivity;

public final class AppViewHolder extends ItemHolder {
    public final AppListAdapter adapter;
    public final ItemViews binding;

    public AppViewHolder(AppListAdapter adapter, ItemViews binding) {
        super((LinearLayout) binding.first);
        this.adapter = adapter;
        this.binding = binding;
        AppListActivity appListActivity = adapter.activity;
        ((LinearLayout) binding.first).setOnClickListener(new ClickHandler(this, adapter, appListActivity, 0));
    }
}
