/*
 * Builds intents for the system and vendor settings screens that control background running, and
 * launches them without letting failures escape. The builders that probe the package manager check
 * that a candidate resolves before returning it. Callers therefore get an intent that resolves,
 * the app details fallback, or null. startActivitySafely launches whichever intent the caller
 * picks and reports success as a boolean. Device detection compares build strings against
 * autoStartManufacturers and, failing that, checks for an installed security-center package.
 */
package app.vpn.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class AutoStartIntents {

    /**
     * Lower-case fragments that are matched, regardless of case, as substrings of the build
     * manufacturer, brand and product strings.
     */
    public static final List autoStartManufacturers = CollectionsKt.listOf(new String[]{"xiaomi", "redmi", "poco"});

    /**
     * Package and activity pairs that autoStartIntent tries in list order. The first pair that
     * resolves wins, so an earlier entry takes priority when one package lists two activities.
     */
    public static final List autoStartComponents = CollectionsKt.listOf(new Pair[]{new Pair("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"), new Pair("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"), new Pair("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"), new Pair("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"), new Pair("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"), new Pair("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"), new Pair("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"), new Pair("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"), new Pair("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"), new Pair("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")});

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity. Any
            // failure, including a missing activity, returns false.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            Object action = intent.getAction();
            Objects.toString(action == null ? intent.getComponent() : action);
            return false;
        } catch (Exception e) {
            Object action2 = intent.getAction();
            Objects.toString(action2 == null ? intent.getComponent() : action2);
            return false;
        }
    }

    /**
     * Opens this app's details page in settings through a "package:" URI; it is also the fallback
     * of batteryOptimizationIntent.
     */
    public static Intent settingsIntent(Context context) {
        Intent data = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", context.getPackageName(), null));
        Intrinsics.checkNotNullExpressionValue(data, "setData(...)");
        return data;
    }

    /**
     * Returns the launch intent of the security-center package, or null when the package manager
     * finds none or throws.
     */
    public static Intent miuiSecurityCenterIntent(Context context) {
        try {
            return context.getPackageManager().getLaunchIntentForPackage("com.miui.securitycenter");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds an explicit intent for each pair and returns the first one that resolveActivity
     * finds. A pair whose check throws is skipped like one that does not resolve, and null comes
     * back when none match.
     */
    public static Intent autoStartIntent(Context context) {
        Iterator iterator = autoStartComponents.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return null;
            }
            Pair pair = (Pair) iterator.next();
            String packageName = (String) pair.getFirst();
            String className = (String) pair.getSecond();
            Intent component = new Intent().setComponent(new ComponentName(packageName, className));
            Intrinsics.checkNotNullExpressionValue(component, "setComponent(...)");
            try {
                if (context.getPackageManager().resolveActivity(component, 0) != null) {
                    return component;
                }
            } catch (Exception e) {
                ComponentName component2 = component.getComponent();
                Objects.toString(component2);
            }
        }
    }

    /**
     * The package is passed both as the data URI and as the package_name extra. If that intent
     * does not resolve or the check throws, the app details intent is returned instead, so the
     * result is never null.
     */
    public static Intent batteryOptimizationIntent(Context context) {
        Intent fromParts = new Intent("android.settings.APP_BATTERY_SETTINGS").setData(Uri.fromParts("package", context.getPackageName(), null));
        Intent putExtra = fromParts.putExtra("package_name", context.getPackageName());
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        try {
            if (context.getPackageManager().resolveActivity(putExtra, 0) != null) {
                return putExtra;
            }
        } catch (Exception e) {
            ComponentName component = putExtra.getComponent();
            Objects.toString(component);
        }
        return settingsIntent(context);
    }

    /**
     * Returns false whenever the power service is missing, is not a PowerManager, or the query
     * throws, so a false result does not prove that optimizations apply.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        try {
            Object systemService = context.getSystemService("power");
            PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
            if (powerManager != null) {
                return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * For example, a BRAND of "POCO" contains "poco" ignoring case and returns true at once. Null
     * build values are skipped.
     */
    public static boolean isXiaomiDevice(Context context) {
        for (String value : (List<String>) CollectionsKt.listOf(new String[]{Build.MANUFACTURER, Build.BRAND, Build.PRODUCT})) {
            for (String manufacturer : (List<String>) autoStartManufacturers) {
                if (value != null && StringsKt.contains(value, manufacturer, true)) {
                    return true;
                }
            }
        }
        // When no build string matches, an installed security-center package still counts.
        // getPackageInfo throws when the package is absent, which returns false.
        try {
            context.getPackageManager().getPackageInfo("com.miui.securitycenter", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
