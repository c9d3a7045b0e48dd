package billing;

import com.android.billingclient.api.BillingResult;

/**
 * Stand-in for Play Billing's package-private result constants (com.android.billingclient.api.zzcj,
 * billing 8.0.0): the one used, the timeout result.
 */
public final class BillingResults {
    public static final BillingResult TIMEOUT = BillingResult.newBuilder().setResponseCode(2)
            .setDebugMessage("Timeout communicating with service.").build();
}
