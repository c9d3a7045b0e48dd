package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Google Play services' internal binder base stub (BaseStub: a Binder that is its own
 * IInterface); the served copy in Play Billing (play_billing.zzaq) takes a descriptor, this one none.
 */
public abstract class BaseBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
