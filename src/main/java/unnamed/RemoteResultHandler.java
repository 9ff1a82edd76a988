package unnamed;

import android.os.RemoteException;

/**
 * Wraps the delegate received from the remote side and passes it to the callback.
 */
public final class RemoteResultHandler extends d07 {

    public final rc4 callback;

    public RemoteResultHandler(rc4 callback) {
        this.callback = callback;
    }

    @Override
    public final void u0(qy2 mapDelegate) throws RemoteException {
        // The remote delegate is wrapped before handing it over, so the callback never sees the
        // raw binder object.
        callback.z4(new jj2(mapDelegate));
    }
}
