/*
 * Abstract optional value: isPresent reports whether get has a value to return.
 */
package app.functional;

import java.io.Serializable;

public abstract class Optional implements Serializable {
    public abstract Object get();

    public abstract boolean isPresent();
}
