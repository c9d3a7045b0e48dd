/*
 * Bridges task completion to a listener or a continuation on a chosen executor. The constructor
 * picks a mode from the delegate's type, and handle posts a runnable only for the outcomes that
 * mode reacts to. In continuation mode the lock field carries the ContinuationFunction, and
 * delegate is the task that the three listener methods settle.
 */
package app.tasks2;

import dispatch.TaskRunnable;
import work.KindRunnable;

import java.util.concurrent.Executor;

public final class ExecutorForwarder implements ResultHandler, SuccessListener, ErrorListener, Trigger { public final int mode; public final Object lock; public final Executor executor; public final Object delegate;

    public ExecutorForwarder(Executor executor, Trigger delegate) { this.mode = 0; this.lock = new Object(); this.executor = executor; this.delegate = delegate; }
    public ExecutorForwarder(Executor executor, ResultListener delegate) { this.mode = 1; this.lock = new Object(); this.executor = executor; this.delegate = delegate; }
    public ExecutorForwarder(Executor executor, ErrorListener delegate) { this.mode = 2; this.lock = new Object(); this.executor = executor; this.delegate = delegate; }
    public ExecutorForwarder(Executor executor, SuccessListener delegate) { this.mode = 3; this.lock = new Object(); this.executor = executor; this.delegate = delegate; }
    public ExecutorForwarder(Executor executor, ContinuationFunction continuation, Task forward) { this.mode = 4; this.executor = executor; this.lock = continuation; this.delegate = forward; }

    @Override
    public void handle(Task task) {
        switch (mode) {
            case 0:
                // Mode 0 reacts only to cancellation.
                if (task.canceled) {
                    synchronized (lock) { }
                    executor.execute(new KindRunnable(8, this));
                }
                break;
            case 1:
                synchronized (lock) { }
                executor.execute(new TaskRunnable(this, task, 28, false));
                break;
            case 2:
                // Mode 2 reacts only to failure, skipping both success and cancellation.
                if (task.isSuccessful() || task.canceled) break;
                synchronized (lock) { }
                executor.execute(new TaskRunnable(this, task, 29, false));
                break;
            case 3:
                if (task.isSuccessful()) {
                    synchronized (lock) { }
                    // Kind 0 calls the delegate's onSuccess with the result, under this
                    // forwarder's lock.
                    executor.execute(new DeferredTask(this, 0, task));
                }
                break;
            default:
                // Mode 4 runs for every outcome; DeferredTask kind 1 sorts out the outcome and
                // chains the continuation.
                executor.execute(new DeferredTask(this, 1, task));
                break;
        }
    }

    /**
     * These casts hold only in mode 4, where delegate is the forwarded Task; they carry the
     * continuation task's outcome into it.
     */
    @Override public void onSuccess(Object result) { ((Task) delegate).setResult(result); }
    @Override public void onError(Exception exception) { ((Task) delegate).setException(exception); }
    @Override public void fire() { ((Task) delegate).setCanceled(); }

}
