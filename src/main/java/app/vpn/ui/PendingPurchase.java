/*
 * Billing event for a purchase whose state marks it as pending, paired with the day count resolved
 * for its product.
 */
package app.vpn.ui;

import com.android.billingclient.api.Purchase;
import kotlin.jvm.internal.Intrinsics;

public final class PendingPurchase extends BillingEvent {

    public final Purchase purchase;
    public final int days;

    public PendingPurchase(Purchase purchase, int days) {
        this.purchase = purchase;
        this.days = days;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingPurchase)) {
            return false;
        }
        PendingPurchase pendingPurchase = (PendingPurchase) obj;
        return Intrinsics.areEqual(this.purchase, pendingPurchase.purchase) && this.days == pendingPurchase.days;
    }

    /**
     * Computes the original JSON's hash times 31 plus days; for 30 days that is json.hashCode()*31
     * + 30. The purchase must be non-null here, although equals tolerates null.
     */
    public final int hashCode() {
        return Integer.hashCode(this.days) + (this.purchase.getOriginalJson().hashCode() * 31);
    }

    public final String toString() {
        return "Pending(purchase=" + this.purchase + ", days=" + this.days + ')';
    }
}
