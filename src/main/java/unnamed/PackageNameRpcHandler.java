/*
 * Remote call that checks the location client's service broker is connected, then asks the service
 * about this app's package name and completes the task with the answer. A disconnected broker
 * throws IllegalStateException before any service call is made.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.RemoteException;

public final class PackageNameRpcHandler extends RemoteCall {
    @Override
    public final void invoke(Api.ClientBase _client, TaskCompletionSource completionSource) throws RemoteException {
        LocationListenerManager manager = ((LocationClientImpl) _client).listenerManager;
        ServiceBroker broker = manager.serviceBroker;
        if (!((ConnectionClient) broker.client).isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        completionSource.setResult(broker.getService().queryForPackage(manager.context.getPackageName()));
    }
}
