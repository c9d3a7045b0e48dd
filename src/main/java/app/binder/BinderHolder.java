/*
 * Wraps an IBinder together with a descriptor string so it can be passed where an IInterface is
 * needed; asBinder returns the binder given at construction.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderHolder implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderHolder(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
