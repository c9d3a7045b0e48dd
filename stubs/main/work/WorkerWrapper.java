package work;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Stand-in for WorkManager's WorkerWrapper internals (work-runtime 2.8.1, package-private there)
 * that the optimiser let the merged cancellation lambda reach: the worker's result future.
 */
public final class WorkerWrapper {
    public final SettableFuture<ListenableWorker.Result> resultFuture = SettableFuture.create();
}
