/*
 * Runnable that saves or clears a stored parameter Bundle for one app in the measurement database.
 * Owner, params and appId are assigned after construction and must be set before run. Kind 0
 * deletes on an empty bundle, and otherwise saves and always backfills. Other kinds check two
 * flags and backfill only when the app's "_f" event is under 15 seconds old and no events with
 * names outside the "_" prefix exist.
 */
package app.measurement;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

public final class ShowErrorRunnable implements Runnable {
    public LoginActivityRunnable owner;
    public Bundle params;
    public String appId;
    public final int kind;

    public ShowErrorRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Measurement measurement = owner.measurement;
                // An empty bundle means clear, so the stored parameters are deleted instead of
                // saved.
                if (params.isEmpty()) {
                    Database database = measurement.database;
                    Measurement.requireInitialized(database);
                    database.deleteParams(appId);
                } else {
                    Database database = measurement.database;
                    Measurement.requireInitialized(database);
                    database.saveParams(params, appId);
                    Database backfillDatabase = measurement.database;
                    Measurement.requireInitialized(backfillDatabase);
                    backfillDatabase.backfillParams(params, appId);
                }
                return;
            }
            default: {
                Measurement measurement = owner.measurement;
                boolean clearEmpty = measurement.getConfig().isFlagEnabled(null, SettingsHolder.clearEmptyParams);
                boolean backfill = measurement.getConfig().isFlagEnabled(null, SettingsHolder.backfillParams);
                // Deletes only when the bundle is empty and both flags are on; with either flag
                // off, even an empty bundle is saved.
                if (params.isEmpty() && clearEmpty && backfill) {
                    Database database = measurement.database;
                    Measurement.requireInitialized(database);
                    database.deleteParams(appId);
                } else {
                    Database database = measurement.database;
                    Measurement.requireInitialized(database);
                    database.saveParams(params, appId);
                    if (backfill) {
                        Database backfillDatabase = measurement.database;
                        Measurement.requireInitialized(backfillDatabase);
                        boolean recentFirstOpen = false;
                        boolean hasOtherEvents = false;
                        Cursor cursor = null;
                        try {
                            // Looks for one "_f" raw event for this app. Without one, run returns
                            // at once, after the save and without a backfill, and the finally
                            // block still closes the cursor.
                            cursor = backfillDatabase.getDatabase()
                                    .rawQuery("select timestamp from raw_events where app_id=? and name = '_f' limit 1;",
                                            new String[]{appId});
                            if (!cursor.moveToFirst()) {
                                return;
                            }
                            // For example, a stored timestamp of 100,000 keeps recentFirstOpen
                            // true until the wall clock reaches 115,000.
                            long timestamp = cursor.getLong(0);
                            ((AppListAdapter2) backfillDatabase.app).clock.getClass();
                            // the first-open event was stored less than 15 seconds ago
                            recentFirstOpen = System.currentTimeMillis() < timestamp + 15000L;
                            // With '!' as the escape, '!_%' matches names that start with a
                            // literal underscore, so the count covers only names that do not start
                            // with "_"; any such event blocks the backfill.
                            if (backfillDatabase.queryLong("select count(*) from raw_events where app_id=? and name not like '!_%' escape '!' limit 1;",
                                    new String[]{appId}, 0L) > 0L) {
                                hasOtherEvents = true;
                            }
                        } catch (SQLiteException e) {
                            // The error is logged and not rethrown; the flags keep whatever values
                            // they held when it was thrown, and those values decide the backfill
                            // below.
                            backfillDatabase.getLogger().error.log("Error checking backfill conditions", e);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Backfill needs both a recent first open and no events outside the "_"
                        // prefix.
                        if (recentFirstOpen && !hasOtherEvents) {
                            Database targetDatabase = measurement.database;
                            Measurement.requireInitialized(targetDatabase);
                            targetDatabase.backfillParams(params, appId);
                        }
                    }
                }
                return;
            }
        }
    }
}
