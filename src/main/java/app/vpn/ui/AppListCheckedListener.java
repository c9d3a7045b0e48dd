/*
 * Applies a compound button's new checked state to every app in the adapter's filtered list. Only
 * kind 0 does anything: it treats holder as the AppListActivity, updates the entries, then
 * refreshes the list, summary and warning. Any other kind ignores the event.
 */
package app.vpn.ui;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.AppListActivity;

public final class AppListCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback holder;

    public AppListCheckedListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.holder = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                AppListActivity activity = (AppListActivity) this.holder;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // While suppressCheckListener is true the event is dropped, so code can set the
                // box without changing any app's selection.
                if (!activity.suppressCheckListener) {
                    AppListAdapter appListAdapter = activity.adapter;
                    if (appListAdapter != null) {
                        AppListActivity appListActivity = appListAdapter.activity;
                        // Only entries in filtered change, so apps hidden by the current filter
                        // keep their selection. An empty filtered list changes nothing, but the
                        // list, summary and warning are still refreshed.
                        Iterator it = appListAdapter.filtered.iterator();
                        while (it.hasNext()) {
                            ((AppEntry) it.next()).selected = isChecked;
                        }
                        // Rows are redrawn first, then the summary and warning are updated on the
                        // activity that the adapter holds.
                        appListAdapter.notifyDataSetChanged();
                        appListActivity.updateSummary();
                        appListActivity.updateWarningVisibility();
                        break;
                    } else {
                        // A null adapter means the activity has not set it yet, and the event
                        // throws instead of being ignored.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                break;
        }
    }
}
