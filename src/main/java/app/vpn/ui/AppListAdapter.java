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

import bindings.ItemViews;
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
    public ArrayList<AppEntry> filtered;
    public final List<AppEntry> packages;
    public String query;

    public AppListAdapter(AppListActivity appListActivity, List list) {
        Intrinsics.checkNotNullParameter(list, "packages");
        this.activity = appListActivity;
        this.packages = list;
        this.filtered = new ArrayList<>(list);
        this.query = "";
    }

    @Override
    public final int getItemCount() {
        return this.filtered.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        AppEntry appInfo = this.filtered.get(i);
        Intrinsics.checkNotNullParameter(appInfo, "pkg");
        AppListAdapter appListAdapter = appViewHolder.adapter;
        AppListActivity appListActivity = appListAdapter.activity;
        PackageManager packageManager = appListActivity.getPackageManager();
        PackageInfo packageInfo = appInfo.info;
        PackageItemInfo packageItemInfo = packageInfo.applicationInfo;
        ItemViews binding = appViewHolder.binding;
        ((ImageView) binding.fourth).setImageDrawable(packageItemInfo == null ? null : packageItemInfo.loadIcon(packageManager));
        ((TextView) binding.fifth).setText(appInfo.label);
        ((CheckBox) binding.second).setChecked(appInfo.selected);
        AppEntry findAppByPackage = appListActivity.findAppByPackage("com.google.android.googlequicksearchbox");
        String str = null;
        if (findAppByPackage != null) {
            String str2 = packageInfo.packageName;
            switch (str2.hashCode()) {
                case -1958346218:
                    if (str2.equals("com.google.android.googlequicksearchbox")) {
                        AppListAdapter activityAdapter = appListActivity.adapter;
                        if (activityAdapter != null) {
                            String currentQuery = activityAdapter.query;
                            Locale locale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                            String lowerCase = currentQuery.toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            if (lowerCase.length() >= 3 && (StringsKt.startsWith("gemini", lowerCase, false) || StringsKt.contains(lowerCase, "gemini", false))) {
                                str = appListActivity.getString(R.string.google_gemini_warning);
                                break;
                            }
                        }
                    }
                    break;
                case 40391494:
                    if (str2.equals("com.google.android.apps.bard") && !findAppByPackage.selected) {
                        str = appListActivity.getString(R.string.bard_warning_message);
                        break;
                    }
                    break;
            }
        }
        TextView textView = (TextView) binding.third;
        if (str == null) {
            textView.setVisibility(8);
            return;
        }
        textView.setText(str);
        textView.setVisibility(0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item, viewGroup, false);
        int i2 = R.id.app_checkbox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.app_checkbox);
        if (checkBox != null) {
            i2 = R.id.app_description;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.app_description);
            if (textView != null) {
                i2 = R.id.app_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.app_icon);
                if (imageView != null) {
                    i2 = R.id.app_name;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.app_name);
                    if (textView2 != null) {
                        return new AppViewHolder(this, new ItemViews((LinearLayout) inflate, checkBox, textView, imageView, textView2, 3));
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setSortMode(SortOrder sortOrder) {
        Intrinsics.checkNotNullParameter(sortOrder, "mode");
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
        CollectionsKt.sortWith(this.packages, comparator);
        CollectionsKt.sortWith(this.filtered, comparator);
        notifyDataSetChanged();
    }
}
