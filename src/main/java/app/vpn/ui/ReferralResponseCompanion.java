/*
 * Gives access to ReferralResponseSerializer.INSTANCE for ReferralResponse.
 */
package app.vpn.ui;

public final class ReferralResponseCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ReferralResponseSerializer.INSTANCE;
    }
}
