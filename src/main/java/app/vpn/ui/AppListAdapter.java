/*
 * Backs a RecyclerView of tickable app-package rows. It holds the full package list and a filtered
 * copy, and rows are bound from the filtered copy. onCreateViewHolder inflates the row views and
 * binds them. onBindViewHolder fills in the icon, label and checkbox, plus an optional warning
 * line. setSortMode reorders both lists with the same comparator and then redraws every row. A
 * row's warning depends on another entry's selection and on the adapter's query, so whoever
 * changes either must trigger a rebind for warnings to refresh.
 */
package app.vpn.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import bindings.AppItemBinding;
import sorting.AppComparator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.dorvonor.gfvpn.AppListActivity;
import org.dorvonor.gfvpn.R;

public final class AppListAdapter extends RecyclerView.Adapter {
    public final AppListActivity activity;
    /**
     * Rows actually displayed; the positions used by binding and by the row click handlers index
     * into this list.
     */
    public ArrayList<AppEntry> filtered;
    /**
     * The caller's list, stored without copying, so setSortMode also reorders it in place for the
     * caller.
     */
    public final List<AppEntry> packages;
    /**
     * Current search text; it starts empty and is read, lower-cased, by the warning check in
     * onBindViewHolder through the activity's adapter reference.
     */
    public String query;

    public AppListAdapter(AppListActivity appListActivity, List list) {
        Intrinsics.checkNotNullParameter(list, "packages");
        this.activity = appListActivity;
        this.packages = list;
        // filtered starts as a separate list holding every entry, so narrowing it later does not
        // remove anything from packages. The entry objects themselves are shared.
        this.filtered = new ArrayList<>(list);
        this.query = "";
    }

    @Override
    public final int getItemCount() {
        // Counts only the filtered rows, not the full package list.
        return this.filtered.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        AppEntry appInfo = this.filtered.get(position);
        Intrinsics.checkNotNullParameter(appInfo, "pkg");
        AppListAdapter appListAdapter = appViewHolder.adapter;
        AppListActivity appListActivity = appListAdapter.activity;
        // The icon is loaded synchronously on each bind. An entry whose applicationInfo is null
        // shows no icon.
        PackageManager packageManager = appListActivity.getPackageManager();
        PackageInfo packageInfo = appInfo.info;
        PackageItemInfo packageItemInfo = packageInfo.applicationInfo;
        AppItemBinding binding = appViewHolder.binding;
        ((ImageView) binding.appIcon).setImageDrawable(packageItemInfo == null ? null : packageItemInfo.loadIcon(packageManager));
        ((TextView) binding.appName).setText(appInfo.label);
        ((CheckBox) binding.appCheckbox).setChecked(appInfo.selected);
        // Warnings are considered only when findAppByPackage finds the first watched package.
        // Otherwise every row's warning line ends up hidden.
        AppEntry googleApp = appListActivity.findAppByPackage("com.google.android.googlequicksearchbox");
        String warning = null;
        if (googleApp != null) {
            String packageName = packageInfo.packageName;
            // The switch on the hash only narrows the candidate. Each case re-checks the exact
            // package name with equals before acting.
            switch (packageName.hashCode()) {
                case -1958346218:
                    if (packageName.equals("com.google.android.googlequicksearchbox")) {
                        // The query comes from the activity's adapter field. If that field is
                        // still null, no warning is shown for this row.
                        AppListAdapter activityAdapter = appListActivity.adapter;
                        if (activityAdapter != null) {
                            String currentQuery = activityAdapter.query;
                            Locale locale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                            String lowerCase = currentQuery.toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            // The query must have at least three characters. It matches when it is
                            // a prefix of the keyword or contains the keyword. For example, the
                            // keyword's first three letters match, its first two are too short,
                            // and longer text embedding the whole keyword matches.
                            if (lowerCase.length() >= 3 && (StringsKt.startsWith("gemini", lowerCase, false) || StringsKt.contains(lowerCase, "gemini", false))) {
                                warning = appListActivity.getString(R.string.google_gemini_warning);
                                break;
                            }
                        }
                    }
                    break;
                case 40391494:
                    // The second watched package warns only while the first watched package's
                    // entry is unselected. Toggling that entry therefore changes this row's text,
                    // which is why ClickHandler rebinds the whole list.
                    if (packageName.equals("com.google.android.apps.bard") && !googleApp.selected) {
                        warning = appListActivity.getString(R.string.bard_warning_message);
                        break;
                    }
                    break;
            }
        }
        TextView warningView = (TextView) binding.appDescription;
        // Visibility is set on every bind because recycled holders may still show a previous row's
        // warning.
        if (warning == null) {
            warningView.setVisibility(View.GONE);
            return;
        }
        warningView.setText(warning);
        warningView.setVisibility(View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches item views itself.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item, viewGroup, false);
        // missingId always names the view currently being looked up. A failed lookup therefore
        // reports the first missing view, checked in the order checkbox, description, icon, name.
        int missingId = R.id.app_checkbox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(root, R.id.app_checkbox);
        if (checkBox != null) {
            missingId = R.id.app_description;
            TextView descriptionView = (TextView) ViewBindings.findChildViewById(root, R.id.app_description);
            if (descriptionView != null) {
                missingId = R.id.app_icon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, R.id.app_icon);
                if (iconView != null) {
                    missingId = R.id.app_name;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(root, R.id.app_name);
                    if (nameView != null) {
                        return new AppViewHolder(this, new AppItemBinding((LinearLayout) root, checkBox, descriptionView, iconView, nameView, 3));
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setSortMode(SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(sortOrder, "mode");
        // Ordinals 0, 1 and 2 select comparator modes 1, 2 and 3 respectively. Any other ordinal
        // throws NoWhenBranchMatchedException.
        int ordinal = sortOrder.ordinal();
        AppComparator comparator;
        if (ordinal == 0) {
            comparator = new AppComparator(1);
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                throw new NoWhenBranchMatchedException();
            }
            comparator = new AppComparator(3);
        } else {
            comparator = new AppComparator(2);
        }
        // Both lists are sorted with the same comparator so the full list and the visible subset
        // keep one order. The whole list is then redrawn, since any position may have moved.
        CollectionsKt.sortWith(this.packages, comparator);
        CollectionsKt.sortWith(this.filtered, comparator);
        notifyDataSetChanged();
    }
}
