package app.vpn.ui;

import java.util.List;

public final class ProductsLoaded extends BillingEvent {

    public final List productDetails;

    public ProductsLoaded(List productDetails) {
        L4.i.e("productDetails", productDetails);
        this.productDetails = productDetails;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ProductsLoaded) && L4.i.a(this.productDetails, ((ProductsLoaded) obj).productDetails);
    }

    public final int hashCode() {
        return this.productDetails.hashCode();
    }

    public final String toString() {
        return "ProductDetailsLoaded(productDetails=" + this.productDetails + ")";
    }
}
