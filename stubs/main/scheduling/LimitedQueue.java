package scheduling;

import app.tasks2.DeferredTask;

import java.util.ArrayDeque;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stand-in for kotlinx-coroutines' LimitedDispatcher (internal there, its queue and worker
 * bookkeeping private), here with one worker, that the optimiser let the merged worker loop
 * (DeferredTask kind 12) reach: the dispatcher it runs on, and pollTask(), which hands out the next
 * queued task or, when none is left, retires the worker.
 */
public final class LimitedQueue extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean workerRunning;

    public LimitedQueue(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        synchronized (queue) {
            if (workerRunning) {
                queue.addLast(block);
                return;
            }
            workerRunning = true;
        }
        dispatcher.dispatch(this, new DeferredTask(this, 12, block));
    }

    /** The next queued task, or null once the queue is empty and the worker retired. */
    public Runnable pollTask() {
        synchronized (queue) {
            Runnable next = queue.pollFirst();
            if (next == null) {
                workerRunning = false;
            }
            return next;
        }
    }
}
