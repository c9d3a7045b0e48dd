/*
 * Billing event carrying a readable failure text. Equality and hash depend only on that text, so
 * two errors with the same message are equal.
 */
package app.vpn.ui;

import kotlin.jvm.internal.Intrinsics;

public final class BillingError extends BillingEvent {

    public final String message;

    public BillingError(String message) {
        // A null message throws at construction.
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof BillingError) && Intrinsics.areEqual(this.message, ((BillingError) obj).message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return "Error(message=" + this.message + ')';
    }
}
