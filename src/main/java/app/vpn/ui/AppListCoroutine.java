/*
 * Builds the list of apps the user can pick from, as a suspending lambda whose body never
 * suspends. invokeSuspend reads the saved package set from the activity's preferences and collects
 * the names of packages that own a launcher activity. It then walks the installed applications and
 * drops this app, disabled apps, packages matching a fixed prefix list, and packages that are
 * neither launchable nor in the activity's default list. Each app that is kept becomes an
 * AppEntry, marked selected when its name is in the saved set, and the resulting list is the
 * coroutine's result.
 */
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

import app.PrefsHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import org.dorvonor.gfvpn.AppListActivity;

/**
 * Coroutine body of arity two. invoke and create are the entry points the Kotlin coroutine
 * machinery uses to start a fresh copy with its own continuation.
 */
public final class AppListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppListActivity activity;

    public AppListCoroutine(final AppListActivity activity, final Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each call builds a new instance bound to the same activity and runs it, so no instance
        // is reused across launches.
        return ((AppListCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return (Continuation)new AppListCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure. Nothing below suspends, so the
        // body runs to completion in one pass.
        ResultKt.throwOnFailure(o);
        final AppListActivity activity = this.activity;
        final PrefsHelper prefs = activity.prefs;
        // prefs is a late-initialised property; reaching this point before the activity sets it
        // throws instead of returning a list.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        final Set apps = prefs.getApps();
        Set selectedPackages;
        // A null saved set is treated as empty, so every entry then starts unselected.
        if ((selectedPackages = apps) == null) {
            selectedPackages = EmptySet.INSTANCE;
        }
        final PackageManager packageManager = activity.getPackageManager();
        final ArrayList entries = new ArrayList();
        // These are matched with startsWith, so each string also excludes any longer name that
        // begins with it; for example com.android.settings.intelligence is dropped along with
        // com.android.settings.
        final List excludedPrefixes = CollectionsKt.listOf(
                new String[]{
                        "com.android.calculator2", "com.google.android.calculator",
                        "com.android.deskclock", "com.google.android.deskclock",
                        "com.android.settings", "com.android.systemui",
                        "com.android.inputmethod", "com.google.android.inputmethod"
                });
        // Holds the names of packages that own a MAIN/LAUNCHER activity; an app with several
        // launcher activities collapses to one entry here.
        final HashSet launcherPackages = new HashSet();
        final Intent launcherIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
        Intrinsics.checkNotNullExpressionValue(launcherIntent, "addCategory(...)");
        // MATCH_ALL asks the platform not to filter the results, so no launcher activity is left
        // out of the set.
        final Iterator iterator = packageManager.queryIntentActivities(launcherIntent, PackageManager.MATCH_ALL).iterator();
        while (iterator.hasNext()) {
            launcherPackages.add(((ResolveInfo) iterator.next()).activityInfo.packageName);
        }
        outer:
        for (final ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            final String packageName = applicationInfo.packageName;
            // Skips this app itself and any disabled application.
            if (Intrinsics.areEqual(packageName, activity.getPackageName()) || !applicationInfo.enabled) {
                continue;
            }
            final Iterable<String> iterable = excludedPrefixes;
            // Inlined form of any(): an empty collection skips the loop entirely.
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                for (final String s : iterable) {
                    Intrinsics.checkNotNull(packageName);
                    // Case-sensitive prefix test; a match jumps straight to the next installed
                    // application.
                    if (StringsKt.startsWith(packageName, s, false)) {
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
            // A package that disappears between listing and this lookup throws
            // NameNotFoundException and is silently dropped.
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                Intrinsics.checkNotNull(packageInfo);
            } catch (final PackageManager.NameNotFoundException ex) {
                continue;
            }
            // Selection is exact name membership in the saved set; the label comes from
            // PackageManager and is turned into a plain string.
            entries.add(new AppEntry(packageInfo, selectedPackages.contains(packageName), applicationInfo.loadLabel(packageManager).toString()));
        }
        final boolean isEmpty = entries.isEmpty();
        bardLookup:
        {
            bardNotListed:
            {
                if (!isEmpty) {
                    final Iterator iterator3 = entries.iterator();
                    do {
                        if (!iterator3.hasNext()) {
                            break bardNotListed;
                        }
                    } while (!Intrinsics.areEqual(((AppEntry) iterator3.next()).info.packageName, "com.google.android.apps.bard"));
                    break bardLookup;
                }
            }
            try {
                packageManager.getApplicationInfo("com.google.android.apps.bard", 0);
            } catch (final PackageManager.NameNotFoundException ex2) {
            }
        }
        if (!entries.isEmpty()) {
            final Iterator iterator4 = entries.iterator();
            while (iterator4.hasNext() && !Intrinsics.areEqual(((AppEntry) iterator4.next()).info.packageName, "com.google.android.apps.bard")) {
            }
        }
        final boolean contains = launcherPackages.contains("com.google.android.apps.bard");
        entries.size();
        // Entries keep the order in which getInstalledApplications returned them; nothing here
        // sorts them.
        return entries;
    }
}
