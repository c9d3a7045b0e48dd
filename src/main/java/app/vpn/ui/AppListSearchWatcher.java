/*
 * Filters the activity's app list as the user types. After each edit it reads the query and builds
 * a new list from the adapter's full package list, keeping entries whose label contains the query
 * regardless of case. It then gives that list to the adapter and asks the adapter's activity to
 * refresh its summary and warning. The adapter is read from the activity on every edit, so the
 * activity must set it before any text changes.
 */
package app.vpn.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.dorvonor.gfvpn.AppListActivity;

public final class AppListSearchWatcher implements TextWatcher {
    public final AppListActivity activity;

    public AppListSearchWatcher(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A null adapter makes throwUninitializedPropertyAccessException throw, so nothing below
        // runs before the adapter exists.
        AppListAdapter adapter = this.activity.adapter;
        String str = "";
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // A null Editable, or a null toString result, leaves the query as the empty string, which
        // shows the full list.
        if (s != null) {
            String text = s.toString();
            if (text != null) {
                str = text;
            }
        }
        List<AppEntry> packages = adapter.packages;
        AppListActivity activity = adapter.activity;
        // The query is stored on the adapter as typed, before any lower-casing.
        adapter.query = str;
        ArrayList newFiltered;
        if (str.length() == 0) {
            newFiltered = new ArrayList(packages);
        } else {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            String lowerQuery = str.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
            // A query that looks like "gemini" also matches the Google search app.
            boolean matchGoogleApp = lowerQuery.length() >= 3 && (StringsKt.startsWith("gemini", lowerQuery, false) || StringsKt.contains(lowerQuery, "gemini", false));
            // A query of three or more characters sets matchGoogleApp when it is a prefix of the
            // fixed word or contains that word. A two-letter prefix is too short, and a longer
            // query holding the whole word anywhere also qualifies.
            Iterable source = packages;
            ArrayList matches = new ArrayList();
            Iterator iterator = source.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                AppEntry entry = (AppEntry) element;
                String label = entry.label;
                Locale locale2 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
                String lowerLabel = label.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerLabel, "toLowerCase(...)");
                // An entry is kept when its lowered label contains the query, so label "Maps"
                // matches query "ap". It is also kept, whatever its label, when the flag is set
                // and its package name equals the one named here.
                if (StringsKt.contains(lowerLabel, lowerQuery, false) || (matchGoogleApp && Intrinsics.areEqual(entry.info.packageName, "com.google.android.googlequicksearchbox"))) {
                    matches.add(element);
                }
            }
            newFiltered = new ArrayList(matches);
        }
        // The new list is assigned before notifyDataSetChanged so the adapter redraws from it, and
        // the summary and warning updates then see the same filtered state.
        adapter.filtered = newFiltered;
        adapter.notifyDataSetChanged();
        activity.updateSummary();
        activity.updateWarningVisibility();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
