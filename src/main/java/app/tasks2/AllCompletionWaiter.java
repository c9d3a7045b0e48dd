/*
 * Counts the outcomes reported by a fixed number of underlying tasks and settles one outer task
 * when those counts add up to that number. Each listener callback raises its own counter under a
 * private lock and then checks whether every task has reported.
 */
package app.tasks2;

import java.util.concurrent.ExecutionException;

public final class AllCompletionWaiter implements SuccessListener, ErrorListener, Trigger {
    public final int total;
    public final Task callback;
    public final Object lock;
    public int successCount;
    public int failureCount;
    public int cancelCount;
    public Exception lastError;
    public boolean cancelled;

    public AllCompletionWaiter(int count, Task outerTcs) {
        this.lock = new Object();
        this.total = count;
        this.callback = outerTcs;
    }

    public final void onSuccess(Object value) {
        synchronized (this.lock) {
            this.successCount++;
            checkCompletion();
        }
    }

    public final void fire() {
        synchronized (this.lock) {
            this.cancelCount++;
            this.cancelled = true;
            checkCompletion();
        }
    }

    // Completes the outer task once every underlying task has reported back.
    public final void checkCompletion() {
        // The check needs exact equality, so reports that arrive after the total is reached never
        // settle the task again. Any failure wins over a cancel, and a cancel wins over success.
        // For example, with a total of 3, two successes and one error give "1 out of 3 underlying
        // tasks failed".
        if (this.successCount + this.failureCount + this.cancelCount == this.total) {
            Exception exc = this.lastError;
            Task task = this.callback;
            if (exc != null) {
                task.setException(new ExecutionException(this.failureCount + " out of " + this.total + " underlying tasks failed", this.lastError));
            } else if (this.cancelled) {
                task.setCanceled();
            } else {
                task.setResult(null);
            }
        }
    }

    public final void onError(Exception exc) {
        synchronized (this.lock) {
            this.failureCount++;
            this.lastError = exc;
            checkCompletion();
        }
    }
}
