package app.vpn.ui;

import android.widget.LinearLayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemViews;

import org.dorvonor.gfvpn.AppListActivity;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final AppListAdapter adapter;
    public final ItemViews binding;

    public AppViewHolder(AppListAdapter adapter, ItemViews binding) {
        super((LinearLayout) binding.first);
        this.adapter = adapter;
        this.binding = binding;
        AppListActivity appListActivity = adapter.activity;
        ((LinearLayout) binding.first).setOnClickListener(new ClickHandler(this, adapter, appListActivity, 0));
        ((View) binding.fourth).setOnClickListener(v -> appListActivity.showAppInfo(adapter.filtered.get(getAbsoluteAdapterPosition())));
    }
}
