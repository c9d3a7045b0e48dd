/*
 * Shared default for the REST config's property conversion setting.
 */
package supabase.postgrest;

import B0.n_2;

public final class PostgrestDefaults {
    public static final n_2 DEFAULT_CACHE = new n_2(10);
}
