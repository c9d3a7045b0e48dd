/*
 * Receives a finished task and decides what to run for it.
 */
package app.tasks2;

public interface ResultHandler {
    void handle(Task task);
}
