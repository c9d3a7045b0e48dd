package app.tasks2;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Stand-in for play-services-tasks' task implementation (com.google.android.gms.tasks.zzw,
 * package-private there): settles once, then hands itself to every handler added to it.
 */
public class Task {
    public final Object lock = new Object();
    public final ArrayList<ResultHandler> handlers = new ArrayList<>();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    public final void setResult(Object value) {
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.result = value;
        }
        flush();
    }

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }
        flush();
    }

    public final void setCanceled() {
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.canceled = true;
        }
        flush();
    }

    public final Object getResult() {
        synchronized (this.lock) {
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (this.canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (this.exception != null) {
                throw new WrappedException(this.exception);
            }
            return this.result;
        }
    }

    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    public final boolean isSuccessful() {
        synchronized (this.lock) {
            return this.complete && !this.canceled && this.exception == null;
        }
    }

    public final Task addOnSuccessListener(Executor executor, SuccessListener listener) {
        return addHandler(new ExecutorForwarder(executor, listener));
    }

    public final Task addOnFailureListener(Executor executor, ErrorListener listener) {
        return addHandler(new ExecutorForwarder(executor, listener));
    }

    public final Task addOnCanceledListener(Executor executor, Trigger listener) {
        return addHandler(new ExecutorForwarder(executor, listener));
    }

    private Task addHandler(ResultHandler handler) {
        synchronized (this.lock) {
            this.handlers.add(handler);
        }
        flush();
        return this;
    }

    private void checkNotComplete() {
        if (this.complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    private void flush() {
        ArrayList<ResultHandler> ready;
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
            ready = new ArrayList<>(this.handlers);
            this.handlers.clear();
        }
        for (ResultHandler handler : ready) {
            handler.handle(this);
        }
    }
}
