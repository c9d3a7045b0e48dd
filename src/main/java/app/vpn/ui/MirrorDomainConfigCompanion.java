/*
 * Gives access to the single shared MirrorDomainConfigSerializer instance.
 */
package app.vpn.ui;

import kotlinx.serialization.KSerializer;

public final class MirrorDomainConfigCompanion {
    public final KSerializer serializer() {
        return MirrorDomainConfigSerializer.INSTANCE;
    }
}
