/*
 * Optional that always holds a value: isPresent returns true and get returns the reference given
 * at construction.
 */
package app.functional;

public final class PresentOptional extends Optional {
    public final Object reference;

    public PresentOptional(Object reference) {
        this.reference = reference;
    }

    @Override
    public final Object get() {
        return this.reference;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            // equals and hashCode call methods on the reference directly, so both expect it to be
            // non-null.
            return this.reference.equals(((PresentOptional) obj).reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash adds a fixed offset to the reference's hash, so equal references still give
        // equal hashes.
        return this.reference.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String referenceText = String.valueOf(this.reference);
        StringBuilder sb = new StringBuilder(referenceText.length() + 13);
        sb.append("Optional.of(");
        sb.append(referenceText);
        sb.append(")");
        return sb.toString();
    }
}
