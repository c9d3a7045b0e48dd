package work;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Stand-in for the internals of WorkManager's ConstraintTrackingWorker (work-runtime 2.8.1,
 * androidx.work.impl.workers, private there) that the optimiser let the merged delegate-result
 * lambda reach: the worker's lock, whether its constraints went unmet, and its result future.
 */
public final class ConstraintTrackingWorker {
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final SettableFuture<ListenableWorker.Result> future = SettableFuture.create();
}
