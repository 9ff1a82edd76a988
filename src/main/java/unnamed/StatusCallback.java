/*
 * Binder interface for receiving a StatusResult when a status changes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface StatusCallback extends IInterface {
    public abstract void onStatusChanged(StatusResult statusResult) throws RemoteException;
}
