/*
 * Turns billing-library callbacks into events and writes them to the billing manager's storage
 * flow, which is the only output of both handlers. A product query yields ProductsLoaded, or a
 * BillingError when it fails or returns nothing. A purchase update yields a PurchaseSuccess or
 * PendingPurchase for each purchase, with a day count looked up in the manager's static product
 * table; non-OK codes yield an error or BillingReady. Because storage is a MutableStateFlow, a
 * value equal to the current one does not re-notify collectors, so the same error text twice in a
 * row is seen once.
 */
package app.vpn.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingCallbacks implements PurchasesUpdatedListener, ProductDetailsResponseListener {

    public final BillingManager billingManager;

    public BillingCallbacks(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        MutableStateFlow channel = this.billingManager.storage;
        // Any non-zero code counts as a failure, and the library's debug message is appended to
        // explain it.
        if (billingResult.getResponseCode() != 0) {
            channel.setValue(new BillingError("Failed to load product details: " + ((Object) billingResult.getDebugMessage())));
            return;
        }
        List productDetailsList = (List) queryProductDetailsResult.getProductDetailsList();
        Intrinsics.checkNotNullExpressionValue(productDetailsList, "getProductDetailsList(...)");
        List unfechedProducts = (List) queryProductDetailsResult.getUnfetchedProductList();
        Intrinsics.checkNotNullExpressionValue(unfechedProducts, "getUnfetchedProductList(...)");
        List<UnfetchedProduct> list = unfechedProducts;
        for (UnfetchedProduct unfetchedProduct : list) {
            String productId = unfetchedProduct.getProductId();
        }
        // An OK response with an empty list is still reported as an error, so collectors never
        // receive a ProductsLoaded with no items.
        if (!productDetailsList.isEmpty()) {
            channel.setValue(new ProductsLoaded(productDetailsList));
        } else {
            channel.setValue(new BillingError("No products found"));
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        MutableStateFlow channel = this.billingManager.storage;
        // These are the billing library's response codes. Only 0 (OK) reads the purchase list.
        switch (billingResult.getResponseCode()) {
            case -3:
                channel.setValue(new BillingError("Service timeout"));
                return;
            case 0:
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        Intrinsics.checkNotNull(purchase);
                        // Malformed JSON becomes an empty object. No product id is found, days
                        // stays 30 and purchaseState defaults to 1, so such a purchase is reported
                        // as a 30-day success.
                        JSONObject purchaseJson = purchaseJson(purchase);
                        int days = 30;
                        Object planDays = BillingManager.productDays;
                        ArrayList productIds = new ArrayList();
                        // The productIds array takes precedence over the single productId field.
                        // Only the first id is looked up, so ids ["a", "b"] take their day count
                        // from "a" alone, and a product missing from the table keeps 30.
                        if (purchaseJson.has("productIds")) {
                            JSONArray idsArray = purchaseJson.optJSONArray("productIds");
                            if (idsArray != null) {
                                for (int i = 0; i < idsArray.length(); i++) {
                                    productIds.add(idsArray.optString(i));
                                }
                            }
                        } else if (purchaseJson.has("productId")) {
                            productIds.add(purchaseJson.optString("productId"));
                        }
                        Integer mappedDays = (Integer) ((Map) planDays).get(CollectionsKt.firstOrNull(productIds));
                        if (mappedDays != null) {
                            days = mappedDays.intValue();
                        }
                        // A purchaseState of 4 gives PendingPurchase; every other value gives
                        // PurchaseSuccess.
                        switch (purchaseJson.optInt("purchaseState", 1) != 4 ? 1 : 2) {
                            case 1:
                                // Each purchase overwrites the flow's value, so with several
                                // purchases a collector slower than this loop may see only the
                                // last.
                                channel.setValue(new PurchaseSuccess(purchase, days));
                                break;
                            case 2:
                                channel.setValue(new PendingPurchase(purchase, days));
                                break;
                            default:
                                channel.setValue(new BillingError("Unexpected purchase state: " + (purchaseJson.optInt("purchaseState", 1) != 4 ? 1 : 2)));
                                break;
                        }
                    }
                    // Leaves the switch, so an OK result never reaches the other cases.
                    break;
                } else {
                    channel.setValue(new BillingError("Purchase list is null"));
                    return;
                }
            case -1:
                channel.setValue(new BillingError("Service disconnected"));
                return;
            case 1:
                // Code 1 is user cancellation in the billing library. It is not treated as an
                // error; the flow is reset to BillingReady.
                channel.setValue(BillingReady.INSTANCE);
                return;
            case 2:
                channel.setValue(new BillingError("Service unavailable"));
                return;
            case 3:
                channel.setValue(new BillingError("Billing unavailable"));
                return;
            case 4:
                channel.setValue(new BillingError("Item unavailable"));
                return;
            case 5:
                channel.setValue(new BillingError("Developer error: " + ((Object) billingResult.getDebugMessage())));
                return;
            case 6:
                channel.setValue(new BillingError("Error: " + ((Object) billingResult.getDebugMessage())));
                return;
            case 7:
                channel.setValue(new BillingError("Item already owned"));
                return;
            case 8:
                channel.setValue(new BillingError("Item not owned"));
                return;
            default:
                channel.setValue(new BillingError("Unknown error: " + ((Object) billingResult.getDebugMessage())));
                return;
        }
    }

    /** The purchase's JSON as the store sent it. */
    public static JSONObject purchaseJson(Purchase purchase) {
        // Never throws on bad JSON. Callers read the result only through has and opt methods,
        // which tolerate missing keys.
        try {
            return new JSONObject(purchase.getOriginalJson());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
