/*
 * Client side of a Binder interface that builds camera updates remotely: each method packs its
 * arguments into a request parcel, runs a transaction and wraps the binder it gets back as a
 * RemoteObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateProxy extends ServiceProxy implements CameraUpdateDelegate {

    public CameraUpdateProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final RemoteObjectWrapper newLatLngZoom(LatLng latLng, float f) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelWriter3.write(parcel, latLng);
        parcel.writeFloat(f);
        // Code 9 must match the remote side's code for this call; newLatLngBounds uses 10.
        Parcel reply = transactAndRead(parcel, 9);
        RemoteObjectWrapper wrapper = RemoteObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read out of it.
        reply.recycle();
        return wrapper;
    }

    @Override
    public final RemoteObjectWrapper newLatLngBounds(LatLngBounds latLngBounds, int i) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelWriter3.write(parcel, latLngBounds);
        parcel.writeInt(i);
        Parcel reply = transactAndRead(parcel, 10);
        RemoteObjectWrapper wrapper = RemoteObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
