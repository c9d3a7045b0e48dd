/*
 * Minimal supplier contract: get returns a value and takes no arguments.
 */
package app.functional;

public interface Supplier {
    Object get();
}
