package app.vpn.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dorvonor.gfvpn.AppListActivity;

public final class AppListCoroutine extends B4.i implements K4.c_2 {
    public final AppListActivity activity;

    public AppListCoroutine(final AppListActivity activity, final z4.c_2 continuation) {
        this.activity = activity;
        super(2, continuation);
    }

    @Override
    public final Object i(final Object o, final Object o2) {
        return ((AppListCoroutine)this.o((e6.z_2)o, (z4.c_2)o2)).q(v4.x_2.a);
    }

    @Override
    public final z4.c_2 o(final Object o, final z4.c_2 continuation) {
        return (z4.c_2)new AppListCoroutine(this.activity, continuation);
    }

    @Override
    public final Object q(final Object o) {
        final A4.a_2 suspended = A4.a_2.COROUTINE_SUSPENDED;
        Q4.F_2.W(o);
        final AppListActivity activity = this.activity;
        final SocksPrefs prefs = activity.prefs;
        if (prefs == null) {
            L4.i.l("prefs");
            throw null;
        }
        final Set apps = prefs.getApps();
        Set selectedPackages;
        if ((selectedPackages = apps) == null) {
            selectedPackages = w4.t_2.o;
        }
        final PackageManager packageManager = activity.getPackageManager();
        final ArrayList entries = new ArrayList();
        final List excludedPrefixes = w4.l_2.r0(
                new String[]{
                        "com.android.calculator2", "com.google.android.calculator",
                        "com.android.deskclock", "com.google.android.deskclock",
                        "com.android.settings", "com.android.systemui",
                        "com.android.inputmethod", "com.google.android.inputmethod"
                });
        final HashSet launcherPackages = new HashSet();
        final Intent launcherIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
        L4.i.d("addCategory(...)", launcherIntent);
        final Iterator iterator = packageManager.queryIntentActivities(launcherIntent, 131072).iterator();
        while (iterator.hasNext()) {
            launcherPackages.add(((ResolveInfo) iterator.next()).activityInfo.packageName);
        }
        outer:
        for (final ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            final String packageName = applicationInfo.packageName;
            if (L4.i.a((Object) packageName, (Object) activity.getPackageName()) || !applicationInfo.enabled) {
                continue;
            }
            final Iterable<String> iterable = excludedPrefixes;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                for (final String s : iterable) {
                    L4.i.b(packageName);
                    if (b6.t_2.D0(packageName, s, false)) {
                        continue outer;
                    }
                }
            }
            // Only launchable apps and the activity's own list are offered.
            if (!launcherPackages.contains(packageName)) {
                if (!AppListActivity.defaultPackages.contains(packageName)) {
                    continue;
                }
            }
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                L4.i.b((Object)packageInfo);
            } catch (final PackageManager.NameNotFoundException ex) {
                continue;
            }
            entries.add(new AppEntry(packageInfo, selectedPackages.contains(packageName), applicationInfo.loadLabel(packageManager).toString()));
        }
        final boolean isEmpty = entries.isEmpty();
        label340:
        {
            label330:
            {
                if (!isEmpty) {
                    final Iterator iterator3 = entries.iterator();
                    do {
                        if (!iterator3.hasNext()) {
                            break label330;
                        }
                    } while (!L4.i.a((Object) ((AppEntry) iterator3.next()).info.packageName, (Object) "com.google.android.apps.bard"));
                    break label340;
                }
            }
            try {
                packageManager.getApplicationInfo("com.google.android.apps.bard", 0);
            } catch (final PackageManager.NameNotFoundException ex2) {
            }
        }
        if (!entries.isEmpty()) {
            final Iterator iterator4 = entries.iterator();
            while (iterator4.hasNext() && !L4.i.a((Object) ((AppEntry) iterator4.next()).info.packageName, (Object) "com.google.android.apps.bard")) {
            }
        }
        final boolean contains = launcherPackages.contains("com.google.android.apps.bard");
        entries.size();
        return entries;
    }
}
