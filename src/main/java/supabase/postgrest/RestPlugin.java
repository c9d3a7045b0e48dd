package supabase.postgrest;

/**
 * Singleton plugin registered under the key "rest".
 */
public final class RestPlugin implements io.github.jan.supabase.plugins.SupabasePluginProvider {
    public static final RestPlugin INSTANCE;
    private static final io.github.jan.supabase.logging.SupabaseLogger logger;

    static {
        // INSTANCE is assigned before the registration call below.
        INSTANCE = new RestPlugin();
        logger = io.github.jan.supabase.SupabaseClient.Companion.createLogger("Supabase-PostgREST", null);
    }

    @Override
    public final Object createConfig(kotlin.jvm.functions.Function1 block) {
        RestConfig config = new RestConfig();
        config.defaultSchema = "public";
        config.propertyConversionMethod = PostgrestDefaults.DEFAULT_CACHE;
        block.invoke(config);
        return config;
    }

    @Override
    public final io.github.jan.supabase.plugins.SupabasePlugin create(io.github.jan.supabase.SupabaseClient supabaseClient, Object config) {
        RestConfig restConfig = (RestConfig) config;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(supabaseClient, "supabaseClient");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(restConfig, "config");
        return new io.github.jan.supabase.postgrest.PostgrestImpl(supabaseClient, new io.github.jan.supabase.postgrest.Postgrest.Config(restConfig.defaultSchema, restConfig.propertyConversionMethod));
    }

    @Override
    public final String getKey() {
        return "rest";
    }

    @Override
    public final io.github.jan.supabase.logging.SupabaseLogger getLogger() {
        return logger;
    }

    @Override
    public final void setup(io.github.jan.supabase.SupabaseClientBuilder client, Object config) {
    }
}
