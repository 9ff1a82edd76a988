/*
 * Binder interface for a chatbot service; each call may throw RemoteException across the process
 * boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IChatbotService extends IInterface {
    boolean canHandle(ServiceRequest request, RequestCallback callback) throws RemoteException;
    ServiceResponse resolveRequest(ParcelableSessionConfig config) throws RemoteException;
    boolean isReady() throws RemoteException;
}
