/*
 * A serializable holder for a list of URL strings read from the supabase_urls field. Equality,
 * hashing and toString all rest on that list alone.
 */
package app.vpn.ui;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class SupabaseDomainConfig {

    /**
     * Holds one list-of-strings serializer, matching the single property supabaseUrls.
     */
    public static final KSerializer[] childSerializers = {new ArrayListSerializer(StringSerializer.INSTANCE)};

    public static final SupabaseDomainConfigCompanion Companion = new SupabaseDomainConfigCompanion();

    public final List supabaseUrls;

    /**
     * Bit 0 of seen says whether supabase_urls was present; when it is absent, the list falls back
     * to the empty list instead of the argument.
     */
    public SupabaseDomainConfig(int seen, List supabaseUrls) {
        // With seen 0 the field gets the empty list whatever list is passed, and with seen 1 it
        // gets the argument; higher bits are ignored.
        if ((seen & 1) == 0) {
            this.supabaseUrls = EmptyList.INSTANCE;
        } else {
            this.supabaseUrls = supabaseUrls;
        }
    }

    /**
     * Two configs are equal when their lists are equal element by element. hashCode uses the same
     * list, so the two stay consistent.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SupabaseDomainConfig)) {
            return false;
        }
        SupabaseDomainConfig supabaseDomainConfig = (SupabaseDomainConfig) other;
        if (!Intrinsics.areEqual(this.supabaseUrls, supabaseDomainConfig.supabaseUrls)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.supabaseUrls.hashCode();
    }

    public final String toString() {
        return "SupabaseDomainConfig(supabase_urls=" + this.supabaseUrls + ")";
    }
}
