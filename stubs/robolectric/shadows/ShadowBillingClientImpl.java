// Stand-in for the store side of Play Billing (the Play Store, which can't be had): under
// Robolectric the library's client (BillingClientImpl, as BillingClient.Builder builds it) answers as
// a store that sells the four products greatfirevpn_30days, _90days, _180days and _365days and
// where no purchase completes: the purchase flow ends unpaid (USER_CANCELED). Only a test may set
// the store to unavailable (the real library then looks for the device's store, which this host
// lacks, and answers so).
package shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
public class ShadowBillingClientImpl {
    /** False: the store can't be reached and the real library answers (tests only). */
    public static volatile boolean available = true;

    /** The listener the client was built with (set by ShadowBillingClientBuilder). */
    PurchasesUpdatedListener purchasesListener;
    boolean connected;

    /** Back to the store as it is: available. */
    public static void reset() {
        available = true;
    }

    @Implementation
    protected boolean isReady() {
        return connected;
    }

    @Implementation
    protected void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        answer(() -> {
            if (!connected) {
                listener.onBillingConfigResponse(result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null);
                return;
            }
            listener.onBillingConfigResponse(result(BillingClient.BillingResponseCode.OK, ""), billingConfig("US"));
        });
    }

    /** Answers later on the main thread, as the store does. */
    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    // BillingConfig has no public constructor: the store's answer is built the way the library builds it.
    private static BillingConfig billingConfig(String countryCode) {
        try {
            Method forCountryCode = BillingConfig.class.getDeclaredMethod("forCountryCode", String.class);
            forCountryCode.setAccessible(true);
            return (BillingConfig) forCountryCode.invoke(null, countryCode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store's products: id, title and price in US cents. */
    static final Map<String, Object[]> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("greatfirevpn_30days", new Object[] {"GFVPN 30 days", 299});
        PRODUCTS.put("greatfirevpn_90days", new Object[] {"GFVPN 90 days", 799});
        PRODUCTS.put("greatfirevpn_180days", new Object[] {"GFVPN 180 days", 1499});
        PRODUCTS.put("greatfirevpn_365days", new Object[] {"GFVPN 365 days", 2599});
    }

    @RealObject
    private BillingClient realClient;

    @Implementation
    protected void startConnection(BillingClientStateListener listener) {
        if (!available) {
            reflector(ClientReflector.class, realClient).startConnection(listener);
            return;
        }
        answer(() -> {
            connected = true;
            listener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK, ""));
        });
    }

    @Implementation
    protected void endConnection() {
        connected = false;
    }

    @Implementation
    protected void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        List<UnfetchedProduct> unfetched = new ArrayList<>();
        // zza(): the products asked for; Product.zza(): the product's id.
        for (Object asked : params.zza()) {
            String productId = ((QueryProductDetailsParams.Product) asked).zza();
            try {
                if (PRODUCTS.containsKey(productId)) {
                    found.add(productDetails(productId));
                } else {
                    unfetched.add(UnfetchedProduct.fromJson(new JSONObject().put("productId", productId)
                            .put("type", BillingClient.ProductType.INAPP).put("statusCode", 3).toString()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        answer(() -> {
            if (!connected) {
                listener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"),
                        QueryProductDetailsResult.create(Collections.emptyList(), Collections.emptyList()));
                return;
            }
            listener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK, ""), QueryProductDetailsResult.create(found, unfetched));
        });
    }

    @Implementation
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            BillingResult notConnected = result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
            answer(() -> purchasesListener.onPurchasesUpdated(notConnected, null));
            return notConnected;
        }
        answer(() -> purchasesListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED, "No purchase was made"), null));
        return result(BillingClient.BillingResponseCode.OK, "");
    }

    // ProductDetails has no public constructor: the store's JSON goes through the library's own.
    private static ProductDetails productDetails(String productId) throws JSONException {
        Object[] product = PRODUCTS.get(productId);
        int cents = (Integer) product[1];
        JSONObject offer = new JSONObject().put("priceAmountMicros", cents * 10000L).put("priceCurrencyCode", "USD")
                .put("formattedPrice", String.format(java.util.Locale.US, "$%d.%02d", cents / 100, cents % 100))
                .put("offerIdToken", "offer-" + productId);
        String json = new JSONObject().put("productId", productId).put("type", BillingClient.ProductType.INAPP)
                .put("title", product[0]).put("name", product[0]).put("description", product[0])
                .put("oneTimePurchaseOfferDetails", offer).toString();
        try {
            Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @ForType(className = "com.android.billingclient.api.BillingClientImpl")
    interface ClientReflector {
        @Direct
        void startConnection(BillingClientStateListener listener);
    }
}
