/*
 * Marker interface tying the proxy and stub types to IInterface.
 */
package ipc.aidl;

import android.os.IInterface;

public interface AidlInterface extends IInterface {
}
