/*
 * Serves two unrelated click actions chosen by type, using three untyped slots whose meaning
 * depends on it. Mode 0 takes a holder, adapter and activity; it toggles the tapped app row's
 * selection and refreshes the activity's summary and warnings. Any other mode takes a settings
 * fragment, a code and a link, and opens a share chooser with a plain-text message built from
 * string resources. Callers must pass objects of the matching types, or the casts throw.
 */
package app.vpn.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.AppListActivity;
import org.dorvonor.gfvpn.R;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickHandler(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (this.type) {
            case 0:
                AppViewHolder appViewHolder = (AppViewHolder) obj3;
                AppListAdapter appListAdapter = (AppListAdapter) obj2;
                AppListActivity appListActivity = (AppListActivity) obj;
                int position = appViewHolder.getAbsoluteAdapterPosition();
                // A holder without a current adapter position reports NO_POSITION. The tap is then
                // dropped rather than indexing filtered with -1.
                if (position != RecyclerView.NO_POSITION) {
                    AppEntry appInfo = appListAdapter.filtered.get(position);
                    PackageInfo packageInfo = appInfo.info;
                    // The entry is changed in place, and packages holds the same object, so the
                    // full list sees the new selection too.
                    appInfo.selected = !appInfo.selected;
                    ((CheckBox) appViewHolder.binding.appCheckbox).setChecked(appInfo.selected);
                    appListActivity.updateSummary();
                    appListActivity.updateWarningVisibility();
                    String packageName = packageInfo.packageName;
                    // Toggling the first watched package changes whether the second one shows its
                    // warning. So when either watched package is toggled, the whole list is
                    // rebound; other toggles update only the tapped checkbox.
                    if (Intrinsics.areEqual(packageName, "com.google.android.apps.bard") || Intrinsics.areEqual(packageName, "com.google.android.googlequicksearchbox")) {
                        appListAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) obj3;
                String code = (String) obj2;
                String link = (String) obj;
                String subject = settingsFragment.getString(R.string.rate_suggest_title, "DorvoNorVPN");
                String text = settingsFragment.getString(R.string.rate_suggest_generic, "DorvoNorVPN", code, link);
                // The send intent carries the formatted subject and the text, with the code and
                // link embedded. The chooser lets the user pick the receiving app.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                intent.putExtra("android.intent.extra.TEXT", text);
                settingsFragment.startActivity(Intent.createChooser(intent, settingsFragment.getString(R.string.share_via)));
                return;
        }
    }
}
