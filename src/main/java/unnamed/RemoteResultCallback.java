/*
 * Binder interface for delivering a RemoteResult; callers must handle RemoteException from
 * cross-process calls.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultCallback extends IInterface {
    void deliver(RemoteResult remoteResult) throws RemoteException;
}
