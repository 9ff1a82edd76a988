/*
 * Receives Binder calls for a remote result callback and turns transaction code 1 into a result
 * delivery: the Status in the parcel is read and handed to the holder of the ResultCallbackImpl
 * that this object must be. Codes 2 to 9 each read their arguments in order and then throw
 * UnsupportedOperationException. Any other code returns false, so the caller sees the transaction
 * as not handled.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public class AbstractResultStub2 extends Binder implements IInterface {

    /**
     * Returns the object itself, so a caller in the same process gets this Binder directly rather
     * than a proxy.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int i) throws RemoteException {
        // Codes above the user transaction range are handled by Binder first
        if (code <= 16777215) {
            // For user-range codes the parcel must begin with this binder's interface token, and
            // Parcel.enforceInterface throws SecurityException when it does not match.
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, parcel, parcel2, i)) {
            return true;
        }
        // This cast requires the running instance to be an AbstractResultStub; otherwise every
        // transaction fails here with ClassCastException.
        AbstractResultStub stub = (AbstractResultStub) this;
        switch (code) {
            case 1: {
                Status status = ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ((ResultCallbackImpl) stub).holder.setResult(status);
                return true;
            }
            case 2:
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
                throw new UnsupportedOperationException();
            case 3:
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
                parcel.readLong();
                throw new UnsupportedOperationException();
            case 4:
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
                throw new UnsupportedOperationException();
            case 5:
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
                parcel.readLong();
                throw new UnsupportedOperationException();
            case 6:
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
                parcel.createTypedArray(RemoteEntry.CREATOR);
                throw new UnsupportedOperationException();
            case 7:
                ParcelHelper.readParcelable(parcel, DataHolder.CREATOR);
                throw new UnsupportedOperationException();
            case 8:
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.readParcelable(parcel, RemoteResult.CREATOR);
                throw new UnsupportedOperationException();
            case 9:
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.readParcelable(parcel, RemoteResult.CREATOR);
                throw new UnsupportedOperationException();

            default:
                return false;
        }
    }
}
