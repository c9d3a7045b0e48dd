package work;

import androidx.work.impl.ExecutionListener;

import java.util.ArrayList;

/**
 * Stand-in for WorkManager's Processor internals (work-runtime 2.8.1, private there) that the
 * optimiser let the merged execution-listener lambda reach: its lock and its outer listeners.
 */
public final class WorkProcessor {
    public final Object lock = new Object();
    public final ArrayList<ExecutionListener> listeners = new ArrayList<>();
}
