package app.auth.provider;

import kotlinx.serialization.KSerializer;

/**
 * Supplies supabase-kt's Phone.Config serializer as the serializer for LoginConfig.
 */
public final class ConfigCompanion {
    public final KSerializer serializer() {
        return io.github.jan.supabase.auth.providers.builtin.Phone.Config.Companion.serializer();
    }
}
