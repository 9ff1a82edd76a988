/*
 * Keeps per-listener sessions for a bound remote service and talks to it through ConnectionHolder.
 * request reuses or creates a LocationCallbackStub keyed by the listener's key, stores it, and
 * sends a status with code 1. releaseAll sends each stored session back with code 2 and then
 * empties the maps. Each map is guarded by synchronizing on the map itself.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.util.HashMap;

public final class ConnectionManager {

    public final Context context;
    public final ConnectionHolder service;

    /**
     * Values are EmptyPlaceholder, as releaseAll casts them; groupSessions holds
     * LocationCallbackStub by listener key, and channelSessions holds SettingsBase.
     */
    public final HashMap sessionCallbacks;
    public final HashMap groupSessions;
    public final HashMap channelSessions;

    public boolean bound = false;

    public ConnectionManager(Context context, ConnectionHolder service) {
        this.sessionCallbacks = new HashMap();
        this.channelSessions = new HashMap();
        this.groupSessions = new HashMap();
        this.context = context;
        this.service = service;
    }

    /**
     * The maps are released one after another, each under its own lock. A RemoteException from the
     * service stops the loop and leaves the current map and all later maps uncleared.
     */
    public final void releaseAll() throws RemoteException {
        synchronized (sessionCallbacks) {
            for (Object key : sessionCallbacks.values()) {
                EmptyPlaceholder value = (EmptyPlaceholder) key;
                if (value != null) {
                    // Null values send nothing but are still removed by clear.
                    service.getService().sendStatus(new ParcelableStatus(2, null, value, null, null, null));
                }
            }
            sessionCallbacks.clear();
        }
        synchronized (groupSessions) {
            for (Object key : groupSessions.values()) {
                LocationCallbackStub value = (LocationCallbackStub) key;
                if (value != null) {
                    service.getService().sendStatus(new ParcelableStatus(2, null, null, null, value, null));
                }
            }
            groupSessions.clear();
        }
        synchronized (channelSessions) {
            for (Object key : channelSessions.values()) {
                SettingsBase value = (SettingsBase) key;
                if (value != null) {
                    service.getService().sendRequest(new ParcelableRequest(2, null, value, null));
                }
            }
            channelSessions.clear();
        }
    }

    public final void request(StatusDetails statusDetails, ListenerHolder2 locationListener, FusedLocationClient.ResultCallback callback) throws RemoteException {
        if (!((ServiceClient) service.client).isConnected()) {
            // The check comes before the map is touched, so a disconnected client leaves
            // groupSessions unchanged.
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }

        LocationCallbackStub session;
        synchronized (groupSessions) {
            session = (LocationCallbackStub) groupSessions.get(locationListener.key);
            if (session == null) {
                // A listener whose key is already stored reuses its stub, so repeated requests for
                // the same key share one session.
                session = new LocationCallbackStub(locationListener);
            }
            groupSessions.put(locationListener.key, session);
        }
        // Sent after the lock is released, so the remote call does not hold up other users of
        // groupSessions.
        service.getService().sendStatus(new ParcelableStatus(1, statusDetails, null, null, session, callback));
    }
}
