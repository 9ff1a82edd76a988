/*
 * Five remote location calls, each declared to throw RemoteException when the cross-process call
 * fails.
 */
package unnamed;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of a location service.
 */
public interface LocationService2 extends IInterface {
    Location getLastLocation(String packageName) throws RemoteException;

    /**
     * Returns nothing; any outcome reaches the caller through resultCallback.
     */
    void requestLocationUpdates(LocationSettingsRequest locationSettingsRequest, LocationResultCallback resultCallback) throws RemoteException;

    void flushLocations() throws RemoteException;

    void registerCallback(ClientCallback callback) throws RemoteException;

    void unregisterCallback(ParcelableStatus status) throws RemoteException;
}
