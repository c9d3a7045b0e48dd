/*
 * Click listener for one plan card. All cards share the selectedCard reference, the card map and
 * the Buy button, so the card clicked last is the one stored and checked.
 */
package app.vpn.ui;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Map;

import kotlin.jvm.internal.Ref;

import org.dorvonor.gfvpn.PaymentActivity;

/**
 * Plan card in the plan dialog: a click selects its card (the only one checked) and enables Buy.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final ProductDetails product;
    public final Ref.ObjectRef selectedCard;
    public final int cardId;
    public final Map cards;
    public final MaterialButton buyButton;
    public final View root;
    public final PaymentActivity activity;

    public PlanClickListener(ProductDetails product, Ref.ObjectRef selectedCard, int cardId, Map cards, MaterialButton buyButton, View root, PaymentActivity activity) {
        this.product = product;
        this.selectedCard = selectedCard;
        this.cardId = cardId;
        this.cards = cards;
        this.buyButton = buyButton;
        this.root = root;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A card whose product details are missing ignores clicks and leaves Buy unchanged.
        if (this.product == null) {
            return;
        }
        // Stores the id, boxed, in the shared Ref so every other holder of that Ref sees the
        // choice.
        this.selectedCard.element = Integer.valueOf(this.cardId);
        // Only the map's keys are read, and each has to be an Integer view id under root. For
        // example, keys {10, 11} with cardId 11 check card 11 and uncheck card 10.
        for (Object id : this.cards.keySet()) {
            MaterialCardView card = (MaterialCardView) this.root.findViewById(((Integer) id).intValue());
            card.setChecked(((Integer) id).intValue() == this.cardId);
        }
        this.buyButton.setEnabled(true);
    }
}
