package app.vpn.ui;

public final class BillingError extends BillingEvent {

    public final String message;

    public BillingError(String message) {
        L4.i.e("message", message);
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof BillingError) && L4.i.a(this.message, ((BillingError) obj).message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return "Error(message=" + this.message + ')';
    }
}
