/*
 * Holds one app row's bound views and wires its two tap targets. The row toggles selection through
 * ClickHandler mode 0. The icon opens the activity's app-info view for the entry at the holder's
 * current position, and it takes that tap itself instead of toggling.
 */
package app.vpn.ui;

import android.widget.LinearLayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bindings.AppItemBinding;

import org.dorvonor.gfvpn.AppListActivity;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final AppListAdapter adapter;
    public final AppItemBinding binding;

    public AppViewHolder(AppListAdapter adapter, AppItemBinding binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        AppListActivity appListActivity = adapter.activity;
        ((LinearLayout) binding.root).setOnClickListener(new ClickHandler(this, adapter, appListActivity, 0));
        ((View) binding.appIcon).setOnClickListener(v -> appListActivity.showAppInfo(adapter.filtered.get(getAbsoluteAdapterPosition())));
    }
}
