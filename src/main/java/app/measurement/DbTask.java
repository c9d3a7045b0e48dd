/*
 * Callable that reads stored properties for one app from the measurement database, filtered by
 * origin and name. Each kind begins a task on the shared Measurement and checks that the database
 * is initialized before it queries. Kinds 0 and 1 return user properties, while kind 2 and any
 * other value return conditional properties, as the result of call.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class DbTask implements Callable {
    public final int kind;
    public final String appId;
    public final String origin;
    public final String name;
    public final LoginActivityRunnable owner;

    /**
     * The app id, origin and name are passed unchanged to the query, so any null in them goes to
     * the database call as it is.
     */
    public DbTask(final LoginActivityRunnable owner, final String appId, final String origin, final String name, int kind) {
        this.kind = kind;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // Kinds 0 and 1 run identical queries, as do kind 2 and the default branch.
        switch (kind) {
            case 0: {
                Measurement measurement = owner.measurement;
                measurement.beginTask();
                Database database = measurement.database;
                Measurement.requireInitialized(database);
                return database.queryUserProperties(appId, this.origin, this.name);
            }
            case 1: {
                Measurement measurement = owner.measurement;
                measurement.beginTask();
                Database database = measurement.database;
                Measurement.requireInitialized(database);
                return database.queryUserProperties(appId, this.origin, this.name);
            }
            case 2: {
                final Measurement measurement = owner.measurement;
                measurement.beginTask();
                final Database database = measurement.database;
                Measurement.requireInitialized(database);
                return database.queryConditionalProperties(appId, this.origin, this.name);
            }
            default: {
                final Measurement measurement = owner.measurement;
                measurement.beginTask();
                final Database database = measurement.database;
                Measurement.requireInitialized(database);
                return database.queryConditionalProperties(appId, this.origin, this.name);
            }
        }
    }
}
