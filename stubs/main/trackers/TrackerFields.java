package trackers;

import android.net.ConnectivityManager;

import androidx.work.impl.constraints.trackers.NetworkStateTracker24;

import java.lang.reflect.Field;

/**
 * Stand-in for WorkManager's private NetworkStateTracker24.connectivityManager (work-runtime
 * 2.8.1), which the optimiser let merged code read directly: reads that field.
 */
public final class TrackerFields {
    public static ConnectivityManager connectivityManager(NetworkStateTracker24 tracker) {
        try {
            Field field = NetworkStateTracker24.class.getDeclaredField("connectivityManager");
            field.setAccessible(true);
            return (ConnectivityManager) field.get(tracker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
