/*
 * Binder client for a remote list service. Each call obtains a request parcel from the base proxy
 * and sends it with a fixed transaction code. Calls that return data read the reply and recycle
 * it; refresh sends a one-way request and reads no reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Proxy class using binders
 */
public final class PolygonDelegateProxy extends ServiceProxy implements RemoteListService {


    // -------------------------------------------------------------------------------
    /// @name Constructors
    /// @{
    // -------------------------------------------------------------------------------

    /**
     * Constructor
     *
     * @param binder     binder
     * @param descriptor the service descriptor
     */
    public PolygonDelegateProxy(final IBinder binder, final String descriptor) {
        // The binder and descriptor go to the base proxy, which builds request parcels and
        // performs the transactions.
        super(binder, descriptor);
    }

    
    // -------------------------------------------------------------------------------
    /// @name ListService implementation
    /// @{
    // -------------------------------------------------------------------------------

    @Override
    public boolean registerListener(final RemoteListService listener) throws RemoteException {
        // The listener is written into the request before the transaction, so the remote side gets
        // it as the first payload.
        Parcel data = this.obtainRequestParcel();
        ParcelWriter.writeListener(data, listener);
        // Transaction code 15 selects the register operation on the remote side.
        Parcel reply = this.transactAndRead(data, 15);
        // Any nonzero int in the reply means true.
        boolean result = reply.readInt() != 0;
        // The reply is recycled once its value has been read, so it must not be used afterwards.
        reply.recycle();
        return result;
    }

    @Override
    public void refresh() throws RemoteException {
        Parcel data = this.obtainRequestParcel();
        // Code 1 is sent through the void path, which returns no reply to read or recycle.
        this.transactVoid(data, 1);
    }

    @Override
    public ArrayList getItems() throws RemoteException {
        Parcel data = this.obtainRequestParcel();
        Parcel reply = this.transactAndRead(data, 4);
        // The reply holds a typed list of LatLng values built with their Parcelable creator.
        ArrayList<LatLng> items = reply.createTypedArrayList(LatLng.CREATOR);
        reply.recycle();
        return items;
    }

    @Override
    public int getCount() throws RemoteException {
        Parcel data = this.obtainRequestParcel();
        // Code 16 returns the count as a single int.
        Parcel reply = this.transactAndRead(data, 16);
        int count = reply.readInt();
        reply.recycle();
        return count;
    }

    /// @}
}
