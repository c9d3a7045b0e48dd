package app.measurement;

import android.content.SharedPreferences;

/**
 * Stand-in for play-services-measurement's preference store (an obfuscated internal of
 * measurement-impl 21.3.0 whose members carry other names): only the preferences that LongPref and
 * BooleanPref read and write.
 */
public class MeasurementStore {
    public final SharedPreferences preferences;

    public MeasurementStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return this.preferences;
    }
}
