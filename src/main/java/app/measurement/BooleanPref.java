/*
 * Boolean setting stored in the owner's SharedPreferences under a non-empty key, read once and
 * then served from a field.
 */
package app.measurement;

import android.content.SharedPreferences;

public final class BooleanPref {
    public final String key;

    public final boolean defaultValue;

    public final app.measurement.MeasurementStore owner;

    public boolean cached;

    public boolean value;

    public BooleanPref(final app.measurement.MeasurementStore owner, final String key, final boolean defaultValue) {
        super();
        this.owner = owner;
        checks.Checks.notEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Writes asynchronously with apply() and updates the field, but leaves cached untouched.
     */
    public final void setValue(final boolean value) {
        final SharedPreferences.Editor edit = owner.getPreferences().edit();
        edit.putBoolean(key, value);
        edit.apply();
        this.value = value;
    }

    public final boolean getValue() {
        // The first read loads the stored value, or defaultValue when the key is absent.
        if (!this.cached) {
            this.cached = true;
            this.value = owner.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }
}
