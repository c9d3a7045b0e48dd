/*
 * Holds the one shared EmptyProvider instance, which is created once when the class loads.
 */
package app.holder;

public abstract class Holder {
    public static final EmptyProvider INSTANCE = new EmptyProvider();
}
