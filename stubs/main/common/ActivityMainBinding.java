package common;

/**
 * Stand-in for the optimiser-merged holder class of Play Billing (billing 8.0.0: the service
 * connection's runnable holding its BillingClientImpl): only the client it holds.
 */
public final class ActivityMainBinding {
    public Object client;
}
