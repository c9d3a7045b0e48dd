package executors;

import android.os.StrictMode;

/**
 * Stand-in for Firebase's CustomThreadFactory (firebase-common 21.0.0, package-private there, its
 * fields private) that the optimiser let the merged new-thread lambda reach: the thread priority
 * and the StrictMode policy (null for none) its threads run under.
 */
public final class PriorityThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
