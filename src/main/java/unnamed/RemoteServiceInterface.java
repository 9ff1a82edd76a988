/*
 * Binder interface to a remote service that exposes its version and a session object; either call
 * can fail with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceInterface extends IInterface{

    int getVersion() throws RemoteException;

    RemoteObjectWrapper getSession() throws RemoteException;

}
