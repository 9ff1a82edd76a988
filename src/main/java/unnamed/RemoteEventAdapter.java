/*
 * Passes the map delegate from the remote map-ready result to the MapCallback, wrapped in a
 * GoogleMapWrapper.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteEventAdapter extends MapReadyCallbackStub {
    public final MapCallback callback;

    public RemoteEventAdapter(MapCallback mapCallback) {
        callback = mapCallback;
    }

    @Override
    public final void onResult(MapDelegate mapDelegate) throws RemoteException {
        callback.onMapEvent(new GoogleMapWrapper(mapDelegate));
    }
}
