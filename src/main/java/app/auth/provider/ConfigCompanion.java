package app.auth.provider;

import app.serialization.KSerializer;

/**
 * Supplies LoginConfigSerializer.INSTANCE as the serializer for LoginConfig.
 */
public final class ConfigCompanion {
    public final KSerializer serializer() {
        return LoginConfigSerializer.INSTANCE;
    }
}
