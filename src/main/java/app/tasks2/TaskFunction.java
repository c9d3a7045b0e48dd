/*
 * Computes a value from a task, letting IO and JSON exceptions propagate.
 */
package app.tasks2;

import java.io.IOException;

import org.json.JSONException;

public interface TaskFunction {
    Object apply(Task task) throws IOException, JSONException;
}
