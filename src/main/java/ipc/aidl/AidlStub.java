/*
 * Abstract Binder base for the receiving side of the interface.
 */
package ipc.aidl;

import android.os.Binder;
import android.os.IInterface;

public abstract class AidlStub extends Binder implements AidlInterface, IInterface {
    public static final int DEFAULT_CODE = 0;
}
