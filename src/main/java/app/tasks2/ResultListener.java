/*
 * Receives the task itself once it reports an outcome.
 */
package app.tasks2;

public interface ResultListener {
    void onResult(Task task);
}
