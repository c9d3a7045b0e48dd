/*
 * Mutable holder for a string value, language settings and an enabled flag.
 */
package app.auth.provider;

import app.json.LanguageSettings;

public final class SettingsBuilder {
    public String value;
    public LanguageSettings settings;
    public boolean enabled;

    public SettingsBuilder() {
    }
}
