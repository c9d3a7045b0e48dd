/*
 * A callback with no arguments; in this task code it signals cancellation.
 */
package app.tasks2;

public interface Trigger {
    void fire();
}
