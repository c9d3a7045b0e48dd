package workutil;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Stand-in for WorkManager's WorkForegroundRunnable internals (work-runtime 2.8.1, package-private
 * there) that the optimiser let the merged foreground-info lambda reach: its future and the worker.
 */
public final class ForegroundRunnable {
    public final SettableFuture<Void> future = SettableFuture.create();
    public final ListenableWorker worker;

    public ForegroundRunnable(ListenableWorker worker) {
        this.worker = worker;
    }
}
