package measurement;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

/**
 * Stand-in for play-services-tasks' main-thread executor (TaskExecutors.MAIN_THREAD), merged by
 * the optimiser into a class of many modes: posts each command to the main looper.
 */
public final class ModeExecutor implements Executor {
    public final int mode;

    public ModeExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        TaskExecutors.MAIN_THREAD.execute(command);
    }
}
