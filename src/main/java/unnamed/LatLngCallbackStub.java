/*
 * Binder stub for a LatLng callback. Transaction code 1 reads a LatLng from the incoming parcel
 * and passes it to the listener of this stub, which must be a LatLngCallbackImpl, then writes a
 * no-exception reply. Any other code returns false.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class LatLngCallbackStub extends BinderStub {
    public LatLngCallbackStub(String str) {
        super(str);
    }

    @Override // unnamed.BinderStub
    public final boolean onTransactCode(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        LatLng latLng = (LatLng) ParcelWriter3.readTypedObject(parcel, LatLng.CREATOR);
        ParcelWriter3.enforceNoDataAvail(parcel);
        ((LatLngCallbackImpl) this).listener.onLatLng(latLng);
        parcel2.writeNoException();
        return true;
    }
}
