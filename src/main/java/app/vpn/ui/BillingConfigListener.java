/*
 * Adapts the billing library's config response to a Kotlin one-argument function that receives the
 * country code.
 */
package app.vpn.ui;

import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.functions.Function1;

/**
 * Hands the store's country code to the callback, or null when the store gave none.
 */
public final class BillingConfigListener implements BillingConfigResponseListener {
    /**
     * A raw Function1 that receives a String or null.
     */
    public final Function1 callback;

    public BillingConfigListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig) {
        // A response code of 0 is BillingResponseCode.OK. Any other code, or a missing config,
        // reaches the callback as null, so the callback is called exactly once per response.
        if (billingResult.getResponseCode() != 0 || billingConfig == null) {
            this.callback.invoke(null);
            return;
        }
        this.callback.invoke(billingConfig.getCountryCode());
    }
}
