/*
 * Holds one of two unrelated shapes chosen by constructor: a lazily cached string preference keyed
 * by a name, or three parallel arrays that turn per-slot counts into active/inactive transitions.
 * The Object and Serializable fields are cast to whichever shape the constructor stored, so each
 * method works only on an instance built for it: getState and setState need the MeasurementStore
 * constructor, and takeChanges needs the int constructor.
 */
package app.measurement;

import android.content.SharedPreferences;
import android.net.Uri;

import java.io.Serializable;

public final class ChangeTracker {
    public final Object source;

    public final Serializable storage;

    public boolean cached;

    public Serializable state;

    public ChangeTracker(final MeasurementStore source, final String s) {
        super();
        this.source = source;
        checks.Checks.notEmpty(s);
        this.storage = s;
    }

    /**
     * Sets every field directly, skipping the non-empty key check.
     */
    public ChangeTracker(final Uri source, final String storage, final String state, final boolean cached, final boolean b) {
        super();
        this.source = source;
        this.storage = storage;
        this.state = state;
        this.cached = cached;
    }

    /**
     * All three arrays share length n: counts, the last seen active state per slot, and the change
     * codes reused across calls.
     */
    public ChangeTracker(final int n) {
        super();
        this.storage = new long[n];
        this.state = new boolean[n];
        this.source = new int[n];
    }

    // Per slot: 1 = became active, 2 = became inactive, 0 = unchanged.
    public final int[] takeChanges() {
        synchronized (this) {
            // cached acts as a dirty flag here; while it is clear the method returns null without
            // scanning.
            if (!this.cached) {
                return null;
            }
            final long[] array = (long[]) this.storage;
            int i = 0;
            final int length = array.length;
            int j = 0;
            while (i < length) {
                final long n = array[i];
                int index = j + 1;
                // A slot is active when its count is positive; e.g. count 3 with previous false
                // yields code 1, and count 0 with previous true yields code 2.
                final boolean current = n > 0;
                final boolean[] array2 = (boolean[]) this.state;
                if (current != array2[j]) {
                    final int[] is = (int[]) this.source;
                    int n2;
                    if (current) {
                        n2 = 1;
                    }
                    else {
                        n2 = 2;
                    }
                    is[j] = n2;
                }
                else {
                    (( int[]) this.source)[j] = 0;
                }
                array2[j] = current;
                ++i;
                j = index;
            }
            this.cached = false;
            // Returns a copy so later calls can overwrite the shared code array without changing
            // what callers hold.
            return ((int[]) this.source).clone();
        }
    }

    public final com.google.android.gms.internal.measurement.O1 longEntry(final long n, final String s) {
        return new com.google.android.gms.internal.measurement.O1(this, s, n, 0);
    }

    public final com.google.android.gms.internal.measurement.O1 booleanEntry(final String s, final boolean b) {
        return new com.google.android.gms.internal.measurement.O1(this, s, b, 2);
    }

    public final String getState() {
        if (!this.cached) {
            this.cached = true;
            // Loaded once; null when no string is stored under the key.
            this.state = ((MeasurementStore) this.source).getPreferences().getString((String) this.storage, null);
        }
        return (String) this.state;
    }

    public final void setState(final String s) {
        final SharedPreferences.Editor edit = ((MeasurementStore) this.source).getPreferences().edit();
        edit.putString((String) this.storage, s);
        edit.apply();
        this.state = s;
    }

    public com.google.android.gms.internal.measurement.O1 stringEntry(final String s, final String s2) {
        return new com.google.android.gms.internal.measurement.O1(this, s, s2, 3);
    }
}
