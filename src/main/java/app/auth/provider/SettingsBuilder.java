package app.auth.provider;

import kotlinx.serialization.json.JsonObject;

/**
 * A mutable holder with no-argument construction; case 0 only checks it is non-null.
 */
public final class SettingsBuilder {
    public String value;
    public JsonObject settings;
    public boolean enabled;

    public SettingsBuilder() {
    }
}
