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

import bindings.ItemViews;
import collections.CollectionUtils;
import collections.ListSortUtils;
import errors.UnexpectedCaseException;
import intrinsics.Intrinsics;
import recycler.ItemAdapter;
import recycler.ItemHolder;
import sorting.AppComparator;
import text.StringJvmUtils;
import text.StringUtils;
import viewbinding.ViewLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.dorvonor.gfvpn.AppListActivity;
import org.dorvonor.gfvpn.R;

public final class AppListAdapter extends ItemAdapter {
    public final AppListActivity activity;
    public ArrayList filtered;
    public final List packages;
    public String query;

    public AppListAdapter(AppListActivity appListActivity, List list) {
        Intrinsics.checkNotNullParameter("packages", list);
        this.activity = appListActivity;
        this.packages = list;
        this.filtered = CollectionUtils.toMutableList(list);
        this.query = "";
    }

    @Override
    public final int getItemCount() {
        return this.filtered.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int i) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        AppInfo appInfo = (AppInfo) this.filtered.get(i);
        Intrinsics.checkNotNullParameter("pkg", appInfo);
        AppListAdapter appListAdapter = appViewHolder.adapter;
        AppListActivity appListActivity = appListAdapter.activity;
        PackageManager packageManager = appListActivity.getPackageManager();
        PackageInfo packageInfo = appInfo.info;
        PackageItemInfo packageItemInfo = packageInfo.applicationInfo;
        ItemViews binding = appViewHolder.binding;
        ((ImageView) binding.fourth).setImageDrawable(packageItemInfo == null ? null : packageItemInfo.loadIcon(packageManager));
        ((TextView) binding.fifth).setText(appInfo.label);
        ((CheckBox) binding.second).setChecked(appInfo.selected);
        AppInfo findAppByPackage = appListActivity.findAppByPackage("com.google.android.googlequicksearchbox");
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
                            Intrinsics.checkNotNullExpressionValue("getDefault(...)", locale);
                            String lowerCase = currentQuery.toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue("toLowerCase(...)", lowerCase);
                            if (lowerCase.length() >= 3 && (StringJvmUtils.startsWith("gemini", lowerCase, false) || StringUtils.contains(lowerCase, "gemini", false))) {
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
    public final ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item, viewGroup, false);
        int i2 = R.id.app_checkbox;
        CheckBox checkBox = (CheckBox) ViewLookup.findChildViewById(inflate, R.id.app_checkbox);
        if (checkBox != null) {
            i2 = R.id.app_description;
            TextView textView = (TextView) ViewLookup.findChildViewById(inflate, R.id.app_description);
            if (textView != null) {
                i2 = R.id.app_icon;
                ImageView imageView = (ImageView) ViewLookup.findChildViewById(inflate, R.id.app_icon);
                if (imageView != null) {
                    i2 = R.id.app_name;
                    TextView textView2 = (TextView) ViewLookup.findChildViewById(inflate, R.id.app_name);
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
        Intrinsics.checkNotNullParameter("mode", sortOrder);
        int ordinal = sortOrder.ordinal();
        AppComparator comparator;
        if (ordinal == 0) {
            comparator = new AppComparator(1);
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                throw new UnexpectedCaseException(0);
            }
            comparator = new AppComparator(3);
        } else {
            comparator = new AppComparator(2);
        }
        ListSortUtils.sortWith(this.packages, comparator);
        ListSortUtils.sortWith(this.filtered, comparator);
        this.observable.notifyChanged();
    }
}
