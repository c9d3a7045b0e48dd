/*
 * Immutable value for a subscription whose expiry has passed, recording that expiry and whether it
 * belongs to an account. Equality, hash and text cover both fields.
 */
package app.vpn.ui;

import java.time.ZonedDateTime;

public final class ExpiredSubscription extends BillingState {

    public final ZonedDateTime expiry;
    public final boolean isAccount;

    public ExpiredSubscription(ZonedDateTime expiry, boolean isAccount) {
        this.expiry = expiry;
        this.isAccount = isAccount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpiredSubscription)) {
            return false;
        }
        ExpiredSubscription expiredSubscription = (ExpiredSubscription) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.expiry, expiredSubscription.expiry) && this.isAccount == expiredSubscription.isAccount;
    }

    /**
     * Computes expiry*31 + isAccount's Boolean hash (1231 for true, 1237 for false). Unlike
     * equals, which tolerates a null expiry, this throws on one.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.isAccount) + (this.expiry.hashCode() * 31);
    }

    public final String toString() {
        return "Expired(expiry=" + this.expiry + ", isAccount=" + this.isAccount + ")";
    }
}
