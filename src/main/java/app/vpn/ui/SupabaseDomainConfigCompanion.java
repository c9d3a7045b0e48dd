package app.vpn.ui;

public final class SupabaseDomainConfigCompanion {
    public final y6.a_2 serializer() {
        return SupabaseDomainConfigSerializer.INSTANCE;
    }
}
