/*
 * Immutable pairing of an AppMeasurementDynamiteService with a V_2 delegate, both fixed at
 * construction so holders can reach either from one reference.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceBinding {
    public final AppMeasurementDynamiteService service;

    public final com.google.android.gms.internal.measurement.V_2 delegate;

    public ServiceBinding(final AppMeasurementDynamiteService service, final com.google.android.gms.internal.measurement.V_2 delegate) {
        super();
        this.service = service;
        this.delegate = delegate;
    }
}
