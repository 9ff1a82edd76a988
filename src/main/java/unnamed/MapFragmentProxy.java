/*
 * Client-side binder proxy for a remote map fragment delegate. Each call obtains a request parcel
 * from the base, writes its arguments in a fixed order and sends the parcel under a numeric
 * transaction code. A reply is read only where the remote side returns data. The codes and the
 * argument order form the contract with the remote implementation and must match it exactly.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public final class MapFragmentProxy extends ServiceProxy implements FragmentDelegate {
    @Override
    public final IObjectWrapper createView(ObjectWrapper inflater, ObjectWrapper container, Bundle bundle) throws RemoteException {
        // Sends code 4 with the inflater, container and bundle in that order; the reply carries a
        // binder, which is wrapped as an IObjectWrapper.
        Parcel data = this.obtainRequestParcel();
        ParcelWriter3.writeStrongInterface(data, inflater);
        ParcelWriter3.writeStrongInterface(data, container);
        ParcelWriter3.writeParcelable(data, bundle);
        Parcel reply = this.transactAndRead(data, 4);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return result;
    }

    @Override
    public final void getMapAsync(ResultCallbackInterface callback) throws RemoteException {
        Parcel data = this.obtainRequestParcel();
        ParcelWriter3.writeStrongInterface(data, callback);
        // Code 12 carries only the callback, and no reply is read.
        this.transactVoid(data, 12);
    }

    @Override
    public final void initializeMap(ObjectWrapper activity, GoogleMapOptions options, Bundle bundle) throws RemoteException {
        Parcel data = this.obtainRequestParcel();
        ParcelWriter3.writeStrongInterface(data, activity);
        ParcelWriter3.writeParcelable(data, options);
        ParcelWriter3.writeParcelable(data, bundle);
        // Code 2 carries the activity, options and bundle in that order.
        this.transactVoid(data, 2);
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = this.obtainRequestParcel();
        ParcelWriter3.writeParcelable(data, bundle);
        Parcel reply = this.transactAndRead(data, 10);
        // A nonzero int in the reply means a bundle follows, and it is read into the caller's
        // bundle, which must then be non-null; zero leaves the bundle unchanged.
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }

        reply.recycle();
    }

    @Override
    public final void onDestroy() throws RemoteException {
        // The lifecycle calls carry no arguments, only a code: onDestroy 16, onLowMemory 9,
        // onPause 6, onResume 5, onStart 15, onStop 8, onRestart 7.
        this.transactVoid(this.obtainRequestParcel(), 16);
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 9);
    }

    @Override
    public final void onPause() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 6);
    }

    @Override
    public final void onResume() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 5);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel data = this.obtainRequestParcel();
        ParcelWriter3.writeParcelable(data, bundle);
        // Code 3 sends the state out, but nothing is read back into the bundle here.
        this.transactVoid(data, 3);
    }

    @Override
    public final void onStart() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 15);
    }

    @Override
    public final void onStop() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 8);
    }

    @Override
    public final void onRestart() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 7);
    }

    public MapFragmentProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
