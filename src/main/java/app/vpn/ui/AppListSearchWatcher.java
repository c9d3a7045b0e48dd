package app.vpn.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.dorvonor.gfvpn.AppListActivity;

public final class AppListSearchWatcher implements TextWatcher {
    public final AppListActivity activity;

    public AppListSearchWatcher(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        AppListAdapter adapter = this.activity.adapter;
        String str = "";
        // The adapter must be set before any text change arrives, otherwise this throws.
        if (adapter == null) {
            L4.i.l("adapter");
            throw null;
        }
        // A null Editable counts as an empty query, which shows every package.
        if (s != null) {
            String text = s.toString();
            if (text != null) {
                str = text;
            }
        }
        List<AppEntry> packages = adapter.packages;
        AppListActivity activity = adapter.activity;
        adapter.query = str;
        ArrayList newFiltered;
        if (str.length() == 0) {
            newFiltered = w4.k_2.l1(packages);
        } else {
            // The query and the labels are both lowercased in the default locale, so they are
            // compared in the same case.
            Locale locale = Locale.getDefault();
            L4.i.d("getDefault(...)", locale);
            String lowerQuery = str.toLowerCase(locale);
            L4.i.d("toLowerCase(...)", lowerQuery);
            Set useGeminiGoogleFuzzyMatch = AppListActivity.defaultPackages;
            // A query that looks like "gemini" also matches the Google search app.
            boolean matchGoogleApp = lowerQuery.length() >= 3 && (b6.t_2.D0("gemini", lowerQuery, false) || b6.m_2.G0(lowerQuery, "gemini", false));
            Iterable source = packages;
            // Queries shorter than 3 characters never add the Google app, so "ge" matches on
            // labels only.
            ArrayList matches = new ArrayList();
            Iterator iterator = source.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                AppEntry entry = (AppEntry) element;
                String label = entry.label;
                Locale locale2 = Locale.getDefault();
                L4.i.d("getDefault(...)", locale2);
                String lowerLabel = label.toLowerCase(locale2);
                L4.i.d("toLowerCase(...)", lowerLabel);
                if (b6.m_2.G0(lowerLabel, lowerQuery, false) || (matchGoogleApp && L4.i.a(entry.info.packageName, "com.google.android.googlequicksearchbox"))) {
                    matches.add(element);
                }
            }
            newFiltered = w4.k_2.l1(matches);
        }
        // The filtered list is replaced whole and assigned before the summary and warning are
        // updated.
        adapter.filtered = newFiltered;
        adapter.a.b();
        Set useGeminiGoogleFuzzyMatch2 = AppListActivity.defaultPackages;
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
