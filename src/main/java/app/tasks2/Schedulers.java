/*
 * Holds two shared executors: mode 1 for background work and mode 2 as the main executor for
 * continuation callbacks.
 */
package app.tasks2;

import analytics.TaskExecutor;
import measurement.ModeExecutor;

public abstract class Schedulers {
    public static final ModeExecutor backgroundExecutor = new ModeExecutor(1);
    public static final TaskExecutor mainExecutor = new TaskExecutor(2);
}
