/*
 * Returns the shared singleton serializer for the domain configuration type.
 */
package app.vpn.ui;

public final class SupabaseDomainConfigCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return SupabaseDomainConfigSerializer.INSTANCE;
    }
}
