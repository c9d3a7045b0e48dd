package app.vpn.ui;

import java.util.List;

@y6.g_2
public final class SupabaseDomainConfig {

    public static final y6.a_2[] childSerializers = {new C6.d_2(C6.t0_2.a, 0)};

    public static final SupabaseDomainConfigCompanion Companion = new SupabaseDomainConfigCompanion();

    public final List supabaseUrls;

    /**
     * Bit 0 of seen says whether supabase_urls was present; when it is absent, the list falls back
     * to w4.r_2.o instead of the argument.
     */
    public SupabaseDomainConfig(int seen, List supabaseUrls) {
        if ((seen & 1) == 0) {
            this.supabaseUrls = w4.r_2.o;
        } else {
            this.supabaseUrls = supabaseUrls;
        }
    }

    /**
     * Equality and the hash depend only on the URL list.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SupabaseDomainConfig)) {
            return false;
        }
        SupabaseDomainConfig supabaseDomainConfig = (SupabaseDomainConfig) other;
        if (!L4.i.a(this.supabaseUrls, supabaseDomainConfig.supabaseUrls)) {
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
