/*
 * Client-side wrapper that sends a prepared Parcel to a remote IBinder and returns the reply.
 */
package ipc.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AidlProxy implements AidlInterface, IInterface {
    public final IBinder remote;

    public AidlProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Always recycles data. On success the caller owns the returned reply and must recycle it. If
     * the call fails or the reply carries an exception, the reply is recycled here before the
     * exception is rethrown.
     */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException exception) {
            reply.recycle();
            throw exception;
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
