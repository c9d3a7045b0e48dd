/*
 * Billing event carrying the non-empty product list from a successful query. Equality compares the
 * lists element by element, in order.
 */
package app.vpn.ui;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ProductsLoaded extends BillingEvent {

    public final List productDetails;

    public ProductsLoaded(List productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "productDetails");
        this.productDetails = productDetails;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ProductsLoaded) && Intrinsics.areEqual(this.productDetails, ((ProductsLoaded) obj).productDetails);
    }

    public final int hashCode() {
        return this.productDetails.hashCode();
    }

    /**
     * The text starts with ProductDetailsLoaded rather than the class name, so search for that in
     * logs.
     */
    public final String toString() {
        return "ProductDetailsLoaded(productDetails=" + this.productDetails + ")";
    }
}
