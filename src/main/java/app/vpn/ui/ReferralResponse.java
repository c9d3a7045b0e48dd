/*
 * Holds a decoded reply with a success flag and a message, read and written by
 * ReferralResponseSerializer, which Companion.serializer() returns. Equality, hashing and the text
 * form all use both fields.
 */
package app.vpn.ui;

@kotlinx.serialization.Serializable
public final class ReferralResponse {
    public final boolean success;
    public final String message;
    public static final ReferralResponseCompanion Companion = new ReferralResponseCompanion();

    /**
     * seen is the bit mask of decoded fields: bit 0 for success, bit 1 for message. Unless both
     * bits are set, the constructor throws a missing-field exception. For example, seen 1 (only
     * success arrived) gives 3 & 1 = 1, which fails, while seen 3 passes.
     */
    public ReferralResponse(int seen, String message, boolean success) {
        if (3 != (seen & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 3, ReferralResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.success = success;
        this.message = message;
    }

    // True when the server applied the referral code.
    public final boolean isApplied() {
        return this.success;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferralResponse)) {
            return false;
        }
        ReferralResponse referralResponse = (ReferralResponse) obj;
        return this.success == referralResponse.success && kotlin.jvm.internal.Intrinsics.areEqual(this.message, referralResponse.message);
    }

    @Override
    public int hashCode() {
        return this.message.hashCode() + (Boolean.hashCode(this.success) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ReferralResponse(success=");
        sb.append(this.success);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(')');
        return sb.toString();
    }
}
