/*
 * Holds a remote IBinder and its interface descriptor. transactAndRead sends a parcel, rethrows
 * any exception written into the reply, and recycles both parcels.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ParcelableBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ParcelableBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final void transactAndRead(Parcel data, int command) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking two-way call, so the reply is filled before
            // readException reads it.
            remote.transact(command, data, reply, 0);
            reply.readException();
        } finally {
            // The caller's data parcel is recycled here as well, so the caller must not reuse it
            // after this call.
            data.recycle();
            reply.recycle();
        }
    }
}
