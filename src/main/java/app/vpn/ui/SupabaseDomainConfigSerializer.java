package app.vpn.ui;

import java.util.List;

public final class SupabaseDomainConfigSerializer implements C6.G_2 {
    public static final SupabaseDomainConfigSerializer INSTANCE;
    private static final A6.g_2 descriptor;

    static {
        final SupabaseDomainConfigSerializer instance = new SupabaseDomainConfigSerializer();
        final C6.h0_2 pluginDescriptor = new C6.h0_2("org.dorvonor.gfvpn.SupabaseDomainConfig", instance, 1);
        pluginDescriptor.b("supabase_urls", true);
        INSTANCE = instance;
        descriptor = pluginDescriptor;
    }

    @Override
    public final A6.g_2 a() {
        return descriptor;
    }

    @Override
    public final y6.a_2[] b() {
        return new y6.a_2[] { (y6.a_2)SupabaseDomainConfig.childSerializers[0] };
    }

    @Override
    public final Object c(final B6.c_2 decoder) {
        final A6.g_2 descriptor = SupabaseDomainConfigSerializer.descriptor;
        final B6.a_2 composite = decoder.a(descriptor);
        final y6.a_2[] serializers = SupabaseDomainConfig.childSerializers;
        int keepReading = 1;
        List list = null;
        int seen = 0;
        while (keepReading != 0) {
            final int index = composite.j(descriptor);
            if (index != -1) {
                if (index != 0) {
                    throw new E6.r_2(index);
                }
                list = (List)composite.k(descriptor, 0, serializers[0], list);
                seen = 1;
            }
            else {
                keepReading = 0;
            }
        }
        composite.b(descriptor);
        return new SupabaseDomainConfig(seen, list);
    }

    @Override
    public final void d(final B6.d_2 encoder, final Object o) {
        final SupabaseDomainConfig supabaseDomainConfig = (SupabaseDomainConfig)o;
        L4.i.e("value", supabaseDomainConfig);
        final List urls = supabaseDomainConfig.supabaseUrls;
        final A6.g_2 descriptor = SupabaseDomainConfigSerializer.descriptor;
        final B6.b_2 composite = encoder.a(descriptor);
        final y6.a_2[] serializers = SupabaseDomainConfig.childSerializers;
        // The list is only written when it differs from the empty default or defaults are encoded.
        if (composite.z(descriptor) || !L4.i.a(urls, w4.r_2.o)) {
            composite.d(descriptor, 0, serializers[0], urls);
        }
        composite.b(descriptor);
    }
}
