package app.vpn.ui;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import java.util.Iterator;
import java.util.Set;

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
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                AppListActivity activity = (AppListActivity) this.holder;
                Set<String> set = AppListActivity.defaultPackages;
                Intrinsics.e("<unused var>", compoundButton);
                if (!activity.suppressCheckListener) {
                    AppListAdapter appListAdapter = activity.adapter;
                    if (appListAdapter != null) {
                        AppListActivity appListActivity = appListAdapter.activity;
                        Iterator it = appListAdapter.filtered.iterator();
                        while (it.hasNext()) {
                            ((AppInfo) it.next()).selected = z;
                        }
                        appListAdapter.a.b();
                        appListActivity.updateSummary();
                        appListActivity.updateWarningVisibility();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                break;
            default:
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((Chip) this.holder).w;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    break;
                }
                break;
        }
    }
}
