/*
 * Binder interface through which a remote side hands back a ConnectionStatusParcel result via
 * onResult.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface AuthService extends IInterface
{
    void onResult(ConnectionStatusParcel data) throws RemoteException;
}
