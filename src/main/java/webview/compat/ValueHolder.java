/*
 * Immutable wrapper around a single string value.
 */
package webview.compat;

public final class ValueHolder {
    public final String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
