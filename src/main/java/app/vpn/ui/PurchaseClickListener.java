/*
 * Reads the shared card selection at tap time, maps it through cards to a product id, and looks
 * that id up in the loaded ProductDetails list. A match is wrapped as the single product of a
 * Google Play Billing flow, and the flow is launched on the activity's billing client. A tap
 * without a match is ignored.
 */
package app.vpn.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.dorvonor.gfvpn.PaymentActivity;

/**
 * Buy button of the plan dialog: starts the store's purchase flow for the selected plan, with the
 * user's id as the obfuscated account id. The store's answer comes back through BillingCallbacks.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    /**
     * A shared mutable holder, so onClick sees whichever card is selected when the button is
     * tapped, not the one selected when the listener was built.
     */
    public final Ref.ObjectRef selectedCard;
    public final Map cards;
    public final List productDetails;
    public final PaymentActivity activity;
    public final AppCompatDialog dialog;
    public final String userId;

    public PurchaseClickListener(Ref.ObjectRef selectedCard, Map cards, List productDetails, PaymentActivity activity, AppCompatDialog dialog, String userId) {
        this.selectedCard = selectedCard;
        this.cards = cards;
        this.productDetails = productDetails;
        this.activity = activity;
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With no selection, or a card absent from cards, productId is null and the search below
        // finds no product.
        Object productId = this.selectedCard.element == null ? null : this.cards.get(this.selectedCard.element);
        ProductDetails product = null;
        for (Object details : this.productDetails) {
            if (Intrinsics.areEqual(((ProductDetails) details).getProductId(), productId)) {
                product = (ProductDetails) details;
                break;
            }
        }
        // Without a match, nothing happens and the dialog stays open for another choice.
        if (product == null) {
            return;
        }
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()));
        // An empty id is left out of the params rather than sent as an empty account id.
        if (this.userId.length() > 0) {
            params.setObfuscatedAccountId(this.userId);
        }
        // The dialog is closed only once a product is found, just before the store's flow opens
        // over the activity.
        this.dialog.dismiss();
        this.activity.billingManager.billingClient.launchBillingFlow(this.activity, params.build());
    }
}
