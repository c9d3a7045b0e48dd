package work;

import app.tasks2.ExecutorForwarder;
import app.tasks2.Trigger;

/**
 * Stand-in for play-services-tasks' cancel-listener runnable (package-private there), merged by
 * the optimiser into a class of many kinds; kind 8, the one used, tells the cancel listener.
 */
public final class KindRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public KindRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ExecutorForwarder forwarder = (ExecutorForwarder) owner;
        synchronized (forwarder.lock) {
            ((Trigger) forwarder.delegate).fire();
        }
    }
}
