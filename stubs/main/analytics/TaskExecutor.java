package analytics;

import java.util.concurrent.Executor;

/**
 * Stand-in for play-services-tasks' immediate executor (TaskExecutors.zza, package-private
 * there), merged by the optimiser into a class of many modes: runs each command on the caller's
 * thread.
 */
public final class TaskExecutor implements Executor {
    public final int mode;

    public TaskExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
