/*
 * Plugin registered under the key "rest". It builds a RestConfig with defaults, lets the caller's
 * block adjust it, and then wraps the client and config in H3.h_2.
 */
package supabase.postgrest;

public final class RestPlugin implements G3.d_2 {
    public static final RestPlugin INSTANCE;

    static {
        INSTANCE = new RestPlugin();
        w3.a_2.a(w3.b_2.a, "Supabase-PostgREST");
    }

    @Override
    public final Object b(K4.b_2 block) {
        // Defaults are set before block.j runs, so the block sees schema "public" and the shared
        // conversion default and may override either.
        RestConfig config = new RestConfig();
        config.defaultSchema = "public";
        config.propertyConversionMethod = PostgrestDefaults.DEFAULT_CACHE;
        block.j(config);
        return config;
    }

    @Override
    public final G3.b_2 a(w3.b_2 supabaseClient, Object config) {
        RestConfig restConfig = (RestConfig) config;
        L4.i.e("supabaseClient", supabaseClient);
        L4.i.e("config", restConfig);
        return new H3.h_2(supabaseClient, restConfig);
    }

    @Override
    public final String getKey() {
        return "rest";
    }

    /**
     * Does nothing for the given client and config.
     */
    @Override
    public final void c(w3.c_2 client, Object config) {
    }
}
