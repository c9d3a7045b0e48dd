package app.vpn.ui;

public final class ReferralResponseCompanion {
    /**
     * Always returns the shared ReferralResponseSerializer instance.
     */
    public final y6.a_2 serializer() {
        return ReferralResponseSerializer.INSTANCE;
    }
}
