/*
 * Long setting kept in the owner's SharedPreferences under a non-empty key, loaded on first read
 * and cached in a field after that.
 */
package app.measurement;

import android.content.SharedPreferences;

public final class LongPref {
    public final String key;

    public final long defaultValue;

    public final app.measurement.MeasurementStore owner;

    public long value;

    public boolean cached;

    public LongPref(final app.measurement.MeasurementStore owner, final String key, final long defaultValue) {
        super();
        this.owner = owner;
        checks.Checks.notEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        if (!this.cached) {
            this.cached = true;
            // defaultValue is returned and cached when the key has no stored long.
            this.value = owner.getPreferences().getLong(this.key, this.defaultValue);
        }
        return this.value;
    }

    /**
     * apply() persists asynchronously; the field is updated immediately but cached is not set.
     */
    public final void setValue(final long value) {
        final SharedPreferences.Editor edit = owner.getPreferences().edit();
        edit.putLong(this.key, value);
        edit.apply();
        this.value = value;
    }
}
