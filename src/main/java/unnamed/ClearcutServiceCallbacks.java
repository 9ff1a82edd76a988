/*
 * Binder interface through which a log event is sent along with a callback for the reply.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ClearcutServiceCallbacks extends IInterface {
    void handleLogEvent(ClearcutCallback clearcutCallback, LogEventParcelable logEventParcelable) throws RemoteException;
}
