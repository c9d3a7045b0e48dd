/*
 * Receives the exception of a failed outcome.
 */
package app.tasks2;

public interface ErrorListener {
    void onError(Exception exception);
}
