/*
 * Unchecked carrier for another throwable; continuation handling unwraps the cause when it is an
 * Exception.
 */
package app.tasks2;

public final class WrappedException extends RuntimeException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
