/*
 * Location client that keeps a ListenerManager for its registered listeners. disconnect() holds
 * the manager's lock, clears every listener and, if a reset is pending, resets the remote service
 * before the base disconnect; errors there are logged and the disconnect still goes ahead.
 * removeLocationListener drops one listener by key, detaches its holder and sends the service an
 * update request of type 2.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

public final class LocationClientImpl extends BaseLocationClient {
    public final ListenerManager listenerManager;

    public LocationClientImpl(Context context,
                              Looper looper,
                              ClientRegistry.ConnectionCallbacks connectionCallbacks,
                              ClientRegistry.OnConnectionFailedListener connectionFailedListener,
                              @ClientAnnotation ClientSettings settings) {
        super(context, looper, connectionCallbacks, connectionFailedListener, settings);
        listenerManager = new ListenerManager(context, clientKey);
    }

    @Override
    public void disconnect() {
        synchronized (this.listenerManager) {
            // Cleanup runs only while connected; super.disconnect() below runs in either case.
            if (isConnected()) {
                try {
                    this.listenerManager.clearAll();
                    ListenerManager manager = this.listenerManager;
                    if (manager.resetPending) {
                        LocationServiceHolder serviceHolder = manager.serviceHolder;
                        if (!((BaseLocationClient) serviceHolder.client).isConnected()) {
                            // Thrown inside the try, so it is logged by the catch below instead of
                            // leaving disconnect.
                            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
                        }
                        serviceHolder.getService().reset();
                        // Cleared only after reset() succeeds, so a failed reset leaves it
                        // pending.
                        manager.resetPending = false;
                    }
                } catch (Exception exception) {
                    Log.e("LocationClientImpl", "Client disconnected before listeners could be cleaned up", exception);
                }
            }
            super.disconnect();
        }
    }

    public void removeLocationListener(ListenerHolder2.ListenerKey listenerKey, LocationStatusCallback statusCallback) throws RemoteException {
        ListenerManager manager = this.listenerManager;
        // Unlike in disconnect, this check throws straight to the caller.
        if (!((BaseLocationClient) manager.serviceHolder.client).isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        Checks.checkNotNull(listenerKey, "Invalid null listener key");
        // Locking the listener map makes the lookup and removal one step for other code that takes
        // the same lock.
        synchronized (manager.listeners) {
            ListenerTransport transport = (ListenerTransport) manager.listeners.remove(listenerKey);
            if (transport != null) {
                synchronized (transport) {
                    ListenerHolder2 holder = transport.holder;
                    // Nulling the holder's listener and key under the transport's lock detaches
                    // the caller's listener before the service is told.
                    holder.listener = null;
                    holder.key = null;
                }
                // Sent only when a listener was registered under the key, so an unknown key does
                // nothing; a RemoteException from the service propagates.
                manager.serviceHolder.getService().updateListener(new ListenerUpdateRequest(2, null, null, null, transport, statusCallback));
            }
        }
    }
}
