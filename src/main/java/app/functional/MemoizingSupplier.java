/*
 * Serializable supplier that runs its delegate on the first get and returns the cached result
 * afterwards. Double-checked locking on the volatile initialized flag keeps the delegate to one
 * run per instance, even when threads race. Only the delegate is serialized; value and flag are
 * transient, so a deserialized copy calls the delegate again on its first get.
 */
package app.functional;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    public final Supplier delegate;
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizingSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object shown;
        if (this.initialized) {
            String valueText = String.valueOf(this.value);
            // The extra 25 characters of capacity cover the fixed text around the value: 24 before
            // it and 1 after.
            StringBuilder sb = new StringBuilder(valueText.length() + 25);
            sb.append("<supplier that returned ");
            sb.append(valueText);
            sb.append(">");
            shown = sb.toString();
        } else {
            shown = this.delegate;
        }
        String shownText = String.valueOf(shown);
        StringBuilder sb2 = new StringBuilder(shownText.length() + 19);
        sb2.append("Suppliers.memoize(");
        sb2.append(shownText);
        sb2.append(")");
        return sb2.toString();
    }
}
