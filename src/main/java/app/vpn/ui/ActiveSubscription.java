/*
 * Immutable value for a subscription that is still running: its expiry moment, the days left,
 * whether it is tied to an account, and whether the data came from a cache. Equality, hashing and
 * the text form cover all four fields, so two instances built from the same values can stand in
 * for each other as keys or state values.
 */
package app.vpn.ui;

import java.time.ZonedDateTime;

public final class ActiveSubscription extends BillingState {

    public final ZonedDateTime expiry;
    public final int daysLeft;
    public final boolean isAccount;
    public final boolean fromCache;

    public ActiveSubscription(ZonedDateTime expiry, int daysLeft, boolean isAccount, boolean fromCache) {
        this.expiry = expiry;
        this.daysLeft = daysLeft;
        this.isAccount = isAccount;
        this.fromCache = fromCache;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ActiveSubscription) {
            ActiveSubscription activeSubscription = (ActiveSubscription) obj;
            if (this.expiry.equals(activeSubscription.expiry) && this.daysLeft == activeSubscription.daysLeft && this.isAccount == activeSubscription.isAccount && this.fromCache == activeSubscription.fromCache) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds the fields as ((expiry*31 + daysLeft)*31 + isAccount)*31 + fromCache, where
     * Boolean.hashCode gives 1231 for true and 1237 for false. A null expiry throws here and in
     * equals.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.fromCache) + ((Boolean.hashCode(this.isAccount) + ((Integer.hashCode(this.daysLeft) + (this.expiry.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Active(expiry=");
        sb.append(this.expiry);
        sb.append(", daysLeft=");
        sb.append(this.daysLeft);
        sb.append(", isAccount=");
        sb.append(this.isAccount);
        sb.append(", fromCache=");
        sb.append(this.fromCache);
        sb.append(")");
        return sb.toString();
    }
}
