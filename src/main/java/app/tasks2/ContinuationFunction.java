/*
 * Maps a finished task's result to a follow-on task.
 */
package app.tasks2;

public interface ContinuationFunction {
    Task continueWith(Object value);
}
