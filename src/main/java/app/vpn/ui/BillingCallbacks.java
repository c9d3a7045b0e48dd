package app.vpn.ui;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BillingCallbacks {

    public final BillingManager billingManager;

    public BillingCallbacks(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    public void onProductDetailsResponse(Y0.g_2 billingResult, S0.l_2 queryProductDetailsResult) {
        L4.i.e("billingResult", billingResult);
        h6.p_2 channel = this.billingManager.storage;
        if (billingResult.a != 0) {
            channel.d(new BillingError("Failed to load product details: " + ((Object) billingResult.c)));
            return;
        }
        List productDetailsList = (List) queryProductDetailsResult.p;
        L4.i.d("getProductDetailsList(...)", productDetailsList);
        List unfechedProducts = (List) queryProductDetailsResult.q;
        L4.i.d("getUnfetchedProductList(...)", unfechedProducts);
        List<Y0.l_2> list = unfechedProducts;
        for (Y0.l_2 unfetchedProduct : list) {
            String productId = unfetchedProduct.b;
        }
        if (!productDetailsList.isEmpty()) {
            channel.d(new ProductsLoaded(productDetailsList));
        } else {
            channel.d(new BillingError("No products found"));
        }
    }

    public void onPurchasesUpdated(Y0.g_2 billingResult, List list) {
        L4.i.e("billingResult", billingResult);
        h6.p_2 channel = this.billingManager.storage;
        switch (billingResult.a) {
            case -3:
                channel.d(new BillingError("Service timeout"));
                return;
            case 0:
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        L4.i.b(purchase);
                        JSONObject purchaseJson = purchase.c;
                        int days = 30;
                        Object planDays = BillingManager.PLAN_DAYS;
                        ArrayList productIds = new ArrayList();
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
                        Integer mappedDays = (Integer) ((Map) planDays).get(w4.k_2.M0(productIds));
                        if (mappedDays != null) {
                            days = mappedDays.intValue();
                        }
                        switch (purchaseJson.optInt("purchaseState", 1) != 4 ? 1 : 2) {
                            case 1:
                                channel.d(new PurchaseSuccess(purchase, days));
                                break;
                            case 2:
                                channel.d(new PendingPurchase(purchase, days));
                                break;
                            default:
                                channel.d(new BillingError("Unexpected purchase state: " + (purchaseJson.optInt("purchaseState", 1) != 4 ? 1 : 2)));
                                break;
                        }
                    }
                    break;
                } else {
                    channel.d(new BillingError("Purchase list is null"));
                    return;
                }
            case -1:
                channel.d(new BillingError("Service disconnected"));
                return;
            case 1:
                channel.d(BillingReady.INSTANCE);
                return;
            case 2:
                channel.d(new BillingError("Service unavailable"));
                return;
            case 3:
                channel.d(new BillingError("Billing unavailable"));
                return;
            case 4:
                channel.d(new BillingError("Item unavailable"));
                return;
            case 5:
                channel.d(new BillingError("Developer error: " + ((Object) billingResult.c)));
                return;
            case 6:
                channel.d(new BillingError("Error: " + ((Object) billingResult.c)));
                return;
            case 7:
                channel.d(new BillingError("Item already owned"));
                return;
            case 8:
                channel.d(new BillingError("Item not owned"));
                return;
            default:
                channel.d(new BillingError("Unknown error: " + ((Object) billingResult.c)));
                return;
        }
    }
}
