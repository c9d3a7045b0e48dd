package analytics.measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.analytics.connector.internal.zzc;

/**
 * Only one instance is kept, in the volatile field, visible across threads.
 */
public final class AppMeasurementBridge {
    public static volatile AppMeasurementBridge instance;
    public final AppMeasurementSdk delegate;

    public AppMeasurementBridge(AppMeasurementSdk delegate) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
        new ConcurrentHashMap<>();
    }

    /**
     * Any failed check below drops the event silently; only events passing all three reach the
     * delegate.
     */
    public final void logEvent(String origin, String name, Bundle params) {
        if (!zzc.zzd(origin)) return;
        if (!zzc.zzb(name, params)) return;
        if (!zzc.zza(origin, name, params)) return;
        // Only the "_ae" event from origin "clx" gets "_r" set to 1.
        if ("clx".equals(origin) && "_ae".equals(name)) params.putLong("_r", 1L);
        this.delegate.logEvent(origin, name, params);
    }
}
