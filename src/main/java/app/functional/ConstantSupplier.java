/*
 * Supplier that returns the value given at construction on every call; two instances are equal
 * when ObjectUtils.equal reports their values equal.
 */
package app.functional;

import app.common.ObjectUtils;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Supplier, Serializable {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantSupplier) {
            return ObjectUtils.equal(this.value, ((ConstantSupplier) obj).value);
        }
        return false;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // A one-element array hashes to 31 plus the value's hash, for example 31 for null, so
        // equal values give equal hashes.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final String toString() {
        String valueText = String.valueOf(this.value);
        StringBuilder sb = new StringBuilder(valueText.length() + 22);
        sb.append("Suppliers.ofInstance(");
        sb.append(valueText);
        sb.append(")");
        return sb.toString();
    }
}
