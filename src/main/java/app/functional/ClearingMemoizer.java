/*
 * Caches the first result of a delegate supplier and then drops the delegate. get uses
 * double-checked locking on the volatile initialized flag, so the delegate runs at most once even
 * when calls race. delegate must be assigned before the first get, because requireNonNull rejects
 * null. toString reads a null delegate as the sign that the value is already cached.
 */
package app.functional;

import java.util.Objects;

public final class ClearingMemoizer implements Supplier {
    public volatile Supplier delegate;
    public volatile boolean initialized;
    public Object value;

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Supplier supplier = this.delegate;
                    Objects.requireNonNull(supplier);
                    Object obj = supplier.get();
                    // value is written before the volatile flag is set, so any thread that sees
                    // initialized as true also sees the value.
                    this.value = obj;
                    this.initialized = true;
                    // The delegate is no longer needed once the value is cached.
                    this.delegate = null;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object shown = this.delegate;
        if (shown == null) {
            String valueText = String.valueOf(this.value);
            StringBuilder sb = new StringBuilder(valueText.length() + 25);
            sb.append("<supplier that returned ");
            sb.append(valueText);
            sb.append(">");
            shown = sb.toString();
        }
        String shownText = String.valueOf(shown);
        StringBuilder sb2 = new StringBuilder(shownText.length() + 19);
        sb2.append("Suppliers.memoize(");
        sb2.append(shownText);
        sb2.append(")");
        return sb2.toString();
    }
}
