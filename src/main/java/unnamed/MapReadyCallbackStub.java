/*
 * Receives the map-ready callback over Binder. Transaction code 1 reads the map delegate binder,
 * turns it into a MapDelegate and passes it to onResult; any other code is reported as unhandled
 * by returning false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MapReadyCallbackStub
        extends BinderStub
        implements ResultCallbackInterface {

    public MapReadyCallbackStub() {

        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }
    @Override
    public final boolean onTransactCode(int code, Parcel in, Parcel out) throws RemoteException {

        switch (code) {
            case 1:
                IBinder binder = in.readStrongBinder();

                MapDelegate mapDelegate;

                // A null binder is passed on to onResult as null rather than rejected.
                if (binder == null) {

                    mapDelegate = null;
                } else {

                    // A binder from this process yields its local interface directly; a remote one
                    // is wrapped in a proxy under the same descriptor.
                    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");

                    if (iInterface instanceof MapDelegate) {

                        mapDelegate = (MapDelegate) iInterface;
                    } else {

                        mapDelegate = new GoogleMapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    }
                }

                // The incoming parcel must be fully consumed before the callback runs, and
                // writeNoException marks a normal reply to the caller.
                ParcelHelper.checkFullyRead(in);
                onResult(mapDelegate);
                out.writeNoException();
                return true;
            default:
                return false;
        }
    }}
