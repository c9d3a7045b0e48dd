/*
 * Applies a TaskFunction to a finished task on an executor, then settles the target task with the
 * outcome through the three listener methods. handle posts a TaskRunnable tagged 26 in mode 0 and
 * 27 in any other mode.
 */
package app.tasks2;

import dispatch.TaskRunnable;

import java.util.concurrent.Executor;

public final class ExecutorTransform implements ResultHandler, SuccessListener, ErrorListener, Trigger { public final int mode; public final Executor executor; public final TaskFunction function; public final Task target;

    public ExecutorTransform(Executor executor, TaskFunction function, Task target, int mode) { this.mode = mode; this.executor = executor; this.function = function; this.target = target; }

    /**
     * Each outcome is copied straight to the target task.
     */
    @Override public void onSuccess(Object result) { target.setResult(result); }
    @Override public void onError(Exception exception) { target.setException(exception); }
    @Override public void fire() { target.setCanceled(); }

    @Override
    public void handle(Task task) {
        switch (mode) {
            case 0:
                executor.execute(new TaskRunnable(this, task, 26, false));
                break;
            default:
                executor.execute(new TaskRunnable(this, task, 27, false));
                break;
        }
    }

}
