package app.vpn.ui;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * Connection to the store: once it is set up, the details of the products in
 * BillingManager.productDays are asked for; a failed setup is sent as an error.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final BillingManager billingManager;

    public BillingConnectionListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != 0) {
            this.billingManager.storage.setValue(new BillingError("Billing setup failed: " + billingResult.getDebugMessage()));
            return;
        }
        ArrayList products = new ArrayList();
        for (Object productId : ((Map) BillingManager.productDays).keySet()) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId((String) productId).setProductType(BillingClient.ProductType.INAPP).build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        this.billingManager.billingClient.queryProductDetailsAsync(params, new BillingCallbacks(this.billingManager));
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // The client was built with automatic service reconnection and connects again by itself.
    }
}
