package app.vpn.ui;

/**
 * Billing event sent when the user leaves the purchase flow without buying (response code
 * USER_CANCELED); the shared INSTANCE is meant to be used.
 */
public final class BillingReady extends ConnectionState2 {
    public static final BillingReady INSTANCE = new BillingReady();

    public final String toString() {
        return "Canceled";
    }
}
