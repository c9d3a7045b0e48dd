/*
 * Helper bound to an AppListAdapter2 owner that stores install referrer data and answers referrer
 * checks; mode selects which check isPlayStoreCompatible performs. storeReferrer writes the
 * referrer string and then its timestamp, and hasReferrerStored and isReferrerExpired read that
 * timestamp back, so the timestamp alone decides whether a referrer counts as stored.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class InstallReferrerHelper {
    public final int mode;

    public app.measurement.AppListAdapter2 owner;

    /**
     * Mode 1 with no owner; owner must be set before any method that reads it.
     */
    public InstallReferrerHelper() {
        super();
        this.mode = 1;
    }

    public InstallReferrerHelper(final ReferrerClient client) {
        super();
        this.mode = 0;
        this.owner = client.app;
    }

    public InstallReferrerHelper(final app.measurement.AppListAdapter2 owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    public final void storeReferrer(final Bundle bundle, final String s) {
        final app.measurement.AppListAdapter2 owner = this.owner;
        final app.measurement.MeasurementStore store = owner.store;
        final Scheduler scheduler = owner.scheduler;
        AppListAdapter2.checkComponent(scheduler);
        scheduler.checkOnThread();
        if (owner.isDisabled()) {
            return;
        }
        String string;
        final String s2 = null;
        // An empty bundle stores nothing; otherwise the source name becomes the URI path, with
        // "auto" when it is empty, and each bundle key becomes a query parameter read with
        // getString. For example, source "" and bundle {medium=cpc} give "auto?medium=cpc".
        if (bundle.isEmpty()) {
            string = s2;
        }
        else {
            String s3;
            if (s.isEmpty()) {
                s3 = "auto";
            }
            else {
                s3 = s;
            }
            final Uri.Builder builder = new Uri.Builder();
            builder.path(s3);
            for (final String s4 : bundle.keySet()) {
                builder.appendQueryParameter(s4, bundle.getString(s4));
            }
            string = builder.build().toString();
        }
        if (string == null || TextUtils.isEmpty(string)) {
            return;
        }
        AppListAdapter2.checkStore(store);
        store.referrerPref.setState(string);
        AppListAdapter2.checkStore(store);
        final LongPref timePref = store.referrerTimePref;
        // getClass() only null-checks clock; the timestamp comes from System.currentTimeMillis
        // directly.
        owner.clock.getClass();
        timePref.setValue(System.currentTimeMillis());
    }

    public final boolean isPlayStoreCompatible() {
        final int mode = this.mode;
        boolean b = true;
        boolean b2 = false;
        // Mode 0 tests the Play Store version code against 80837300 and treats a missing package
        // lookup or any exception as incompatible; other modes return false whenever owner.appId
        // is set and otherwise report whether the logger accepts level 3.
        switch (mode) {
            default: {
                if (!TextUtils.isEmpty(this.owner.appId)) {
                    return false;
                }
                final Logger logger = this.owner.logger;
                AppListAdapter2.checkComponent(logger);
                if (logger.isLoggable(3)) {
                    b2 = true;
                }
                return b2;
            }
            case 0: {
                final app.measurement.AppListAdapter2 owner = this.owner;
                try {
                    final pm.PackageLookup lookup = pm.Packages.of(owner.context);
                    if (lookup == null) {
                        final Logger logger = owner.logger;
                        AppListAdapter2.checkComponent(logger);
                        logger.warn.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                        b = false;
                    }
                    else if (lookup.getPackageInfo(128, "com.android.vending").versionCode < 80837300) {
                        b = false;
                    }
                    return b;
                }
                catch (final Exception ex) {
                    final Logger logger = owner.logger;
                    AppListAdapter2.checkComponent(logger);
                    logger.warn.log("Failed to retrieve Play Store version for Install Referrer", ex);
                    return false;
                }
            }
        }
    }

    public final boolean hasReferrerStored() {
        final app.measurement.MeasurementStore store = this.owner.store;
        AppListAdapter2.checkStore(store);
        // A stored time of 0 or less counts as no referrer.
        return store.referrerTimePref.getValue() > 0L;
    }

    public final boolean isReferrerExpired() {
        final app.measurement.AppListAdapter2 owner = this.owner;
        if (!this.hasReferrerStored()) {
            return false;
        }
        owner.clock.getClass();
        final long currentTimeMillis = System.currentTimeMillis();
        final app.measurement.MeasurementStore store = owner.store;
        AppListAdapter2.checkStore(store);
        // Expired only when elapsed time strictly exceeds REFERRER_EXPIRY; e.g. stored at 1000,
        // now 5000 and limit 3000 gives 4000 > 3000, so true, while a limit of 4000 gives false.
        return currentTimeMillis - store.referrerTimePref.getValue() > owner.config.getLong(null, SettingsHolder.REFERRER_EXPIRY);
    }
}
