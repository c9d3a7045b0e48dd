/*
 * Billing event for a completed purchase together with the days it grants, taken from the product
 * table or 30 by default.
 */
package app.vpn.ui;

import com.android.billingclient.api.Purchase;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseSuccess extends BillingEvent {

    public final Purchase purchase;
    public final int days;

    public PurchaseSuccess(Purchase purchase, int days) {
        this.purchase = purchase;
        this.days = days;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseSuccess)) {
            return false;
        }
        PurchaseSuccess purchaseSuccess = (PurchaseSuccess) obj;
        return Intrinsics.areEqual(this.purchase, purchaseSuccess.purchase) && this.days == purchaseSuccess.days;
    }

    /**
     * Computes json.hashCode()*31 + days, so the same purchase at 30 and at 90 days hashes
     * differently. This matches equals, which also compares days.
     */
    public final int hashCode() {
        return Integer.hashCode(this.days) + (this.purchase.getOriginalJson().hashCode() * 31);
    }

    public final String toString() {
        return "Success(purchase=" + this.purchase + ", days=" + this.days + ')';
    }
}
