package supabase.postgrest;

/**
 * Exposes the same singleton as RestPlugin.INSTANCE.
 */
public interface RestPluginFacade extends io.github.jan.supabase.plugins.SupabasePlugin {
    static final RestPlugin PLUGIN = RestPlugin.INSTANCE;
}
