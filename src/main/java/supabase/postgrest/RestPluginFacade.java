/*
 * Exposes the RestPlugin singleton as a constant on the plugin interface.
 */
package supabase.postgrest;

public interface RestPluginFacade extends G3.b_2 {
    static final RestPlugin PLUGIN = RestPlugin.INSTANCE;
}
