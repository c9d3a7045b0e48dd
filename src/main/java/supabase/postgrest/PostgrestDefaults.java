package supabase.postgrest;

import io.github.jan.supabase.postgrest.PropertyConversionMethod;

public final class PostgrestDefaults {
    /**
     * Default conversion method that RestPlugin.b puts into each new config.
     */
    public static final PropertyConversionMethod DEFAULT_CACHE = PropertyConversionMethod.Companion.getCAMEL_CASE_TO_SNAKE_CASE();
}
