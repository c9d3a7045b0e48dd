/*
 * Serializable holder for a list of mirror domain strings, written under the key mirror_domains by
 * MirrorDomainConfigSerializer. Equality, hash and text form depend only on that list.
 */
package app.vpn.ui;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class MirrorDomainConfig {
    public static final MirrorDomainConfigCompanion Companion = new MirrorDomainConfigCompanion();
    public static final KSerializer[] childSerializers = {new kotlinx.serialization.internal.ArrayListSerializer(StringSerializer.INSTANCE)};
    public final List mirrorDomains;

    /**
     * seen is a bit mask from the deserializer, and bit 0 means the list was present in the input.
     * For example, seen 1 with [a] keeps [a], while seen 0 ignores the argument and stores the
     * shared empty list.
     */
    public MirrorDomainConfig(int seen, List mirrorDomains) {
        if ((seen & 1) == 0) {
            this.mirrorDomains = EmptyList.INSTANCE;
            return;
        }
        this.mirrorDomains = mirrorDomains;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MirrorDomainConfig)) {
            return false;
        }
        MirrorDomainConfig config = (MirrorDomainConfig) other;
        if (!Intrinsics.areEqual(mirrorDomains, config.mirrorDomains)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return mirrorDomains.hashCode();
    }

    @Override
    public final String toString() {
        return "MirrorDomainConfig(mirror_domains=" + mirrorDomains + ")";
    }
}
