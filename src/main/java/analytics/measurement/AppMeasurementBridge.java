/*
 * Forwards an analytics event to the delegate only after it passes three static checks, and tags
 * one specific event before handing it on.
 */
package analytics.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.n0_2;

import java.util.concurrent.ConcurrentHashMap;

import y1.u_2;

public final class AppMeasurementBridge implements H2.b_2 {
    public static volatile AppMeasurementBridge instance;
    public final A.b_2 delegate;

    public AppMeasurementBridge(A.b_2 delegate) {
        u_2.h(delegate);
        this.delegate = delegate;
        new ConcurrentHashMap<>();
    }

    /**
     * Each failed check returns early, so a rejected event is dropped without any signal to the
     * caller. When origin is "clx" and name is "_ae", the caller's own Bundle gets "_r" set to 1
     * before dispatch.
     */
    public final void logEvent(String origin, String name, Bundle params) {
        if (I2.a_2.b.contains(origin)) return;
        if (!I2.a_2.a(params, name)) return;
        if (!I2.a_2.c(origin, name, params)) return;
        if ("clx".equals(origin) && "_ae".equals(name)) params.putLong("_r", 1L);
        f0_2 sdk = (f0_2) this.delegate.p;
        sdk.e(new n0_2(sdk, origin, name, params, true));
    }
}
