// Test-side store (tests only): the store stand-in ShadowBillingClientImpl, where a purchase flow
// ends with the purchase made, as a test names it in its @Config.
package shadows;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
public class ShadowPaidBillingClient extends ShadowBillingClientImpl {
    @Implementation
    @Override
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Until startConnection's answer has run, the parent posts and returns
        // SERVICE_DISCONNECTED.
        if (!connected) {
            return super.launchBillingFlow(activity, params);
        }
        // zzk(): the products of the flow; ProductDetailsParams.zza(): their details.
        ProductDetails product = ((BillingFlowParams.ProductDetailsParams) params.zzk().get(0)).zza();
        // Posted, like every parent answer, so the listener hears only after the main looper runs;
        // the returned OK only means the flow began.
        answer(() -> purchasesListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase(activity.getPackageName(), product.getProductId()))));
        return result(BillingClient.BillingResponseCode.OK, "");
    }

    private static Purchase purchase(String packageName, String productId) {
        try {
            // E.g. greatfirevpn_30days gives token "token-greatfirevpn_30days"; every purchase
            // shares one orderId and starts unacknowledged.
            String json = new JSONObject().put("orderId", "GPA.0000-0000-0000-00001").put("packageName", packageName)
                    .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", "token-" + productId).put("quantity", 1).put("acknowledged", false).toString();
            return new Purchase(json, "");
        } catch (JSONException e) {
            // put declares a checked JSONException, rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
