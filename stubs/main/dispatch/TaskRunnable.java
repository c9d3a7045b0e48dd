package dispatch;

import app.tasks2.ErrorListener;
import app.tasks2.ExecutorForwarder;
import app.tasks2.ExecutorTransform;
import app.tasks2.ResultListener;
import app.tasks2.Schedulers;
import app.tasks2.Task;
import app.tasks2.WrappedException;

/**
 * Stand-in for play-services-tasks' completion runnables (package-private there), merged by the
 * optimiser: kind 26 runs a continueWith body, 27 a continueWithTask body, 28 a complete listener
 * and 29 a failure listener.
 */
public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final Task task;
    public final int kind;

    public TaskRunnable(Object owner, Object task, int kind, boolean unused) {
        this.owner = owner;
        this.task = (Task) task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 26: {
                ExecutorTransform transform = (ExecutorTransform) owner;
                if (task.canceled) {
                    transform.target.setCanceled();
                    return;
                }
                try {
                    transform.target.setResult(transform.function.apply(task));
                } catch (WrappedException wrapped) {
                    transform.target.setException(wrapped.getCause() instanceof Exception ? (Exception) wrapped.getCause() : wrapped);
                } catch (Exception e) {
                    transform.target.setException(e);
                }
                return;
            }
            case 27: {
                ExecutorTransform transform = (ExecutorTransform) owner;
                Task next;
                try {
                    next = (Task) transform.function.apply(task);
                } catch (WrappedException wrapped) {
                    transform.target.setException(wrapped.getCause() instanceof Exception ? (Exception) wrapped.getCause() : wrapped);
                    return;
                } catch (Exception e) {
                    transform.target.setException(e);
                    return;
                }
                if (next == null) {
                    transform.onError(new NullPointerException("Continuation returned null"));
                    return;
                }
                next.addOnSuccessListener(Schedulers.mainExecutor, transform);
                next.addOnFailureListener(Schedulers.mainExecutor, transform);
                next.addOnCanceledListener(Schedulers.mainExecutor, transform);
                return;
            }
            case 28: {
                ExecutorForwarder forwarder = (ExecutorForwarder) owner;
                synchronized (forwarder.lock) {
                    ((ResultListener) forwarder.delegate).onResult(task);
                }
                return;
            }
            default: {
                ExecutorForwarder forwarder = (ExecutorForwarder) owner;
                synchronized (forwarder.lock) {
                    ((ErrorListener) forwarder.delegate).onError(task.getException());
                }
                return;
            }
        }
    }
}
