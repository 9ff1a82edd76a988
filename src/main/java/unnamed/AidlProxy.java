package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy that forwards calls to a remote {@link RemoteServiceInterface}.
 */
public final class AidlProxy extends BinderProxyBase implements RemoteServiceInterface {

    @Override
    public final int getIntValue() throws RemoteException {
        // Transaction code 2 returns an int. The reply is recycled after reading, so it must not
        // be used again.
        Parcel parcel = transact(obtainData(), 2);
        int result = parcel.readInt();
        parcel.recycle();
        return result;
    }

    @Override
    public final s13 getObjectValue() throws RemoteException {
        Parcel parcel = transact(obtainData(), 1);
        // Transaction code 1 returns a binder, which is wrapped into an s13 interface.
        s13 result = s13.a_2.p(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * @param iBinder the remote binder
     * @param descriptor the interface descriptor
     */
    public AidlProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
