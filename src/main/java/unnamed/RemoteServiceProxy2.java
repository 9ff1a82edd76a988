/*
 * Client binder proxy in which each method gets a request parcel from obtainRequestParcel, writes
 * any argument and sends it under a fixed transaction code. Calls with no result go through
 * transactVoid. Calls with a result use transactAndRead, read the reply, then recycle it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy2 extends ServiceProxy implements RemoteService {

    @Override
    public final void fillExtras(final Bundle bundle) throws RemoteException {
        final Parcel obtainRequestParcel = this.obtainRequestParcel();
        ParcelWriter3.writeParcelable(obtainRequestParcel, bundle);
        // Code 7; the reply starts with an int flag, and only when the flag is nonzero are the
        // remote contents read back into the same bundle the caller passed in.
        final Parcel transactAndRead = this.transactAndRead(obtainRequestParcel, 7);
        if (transactAndRead.readInt() != 0) {
            bundle.readFromParcel(transactAndRead);
        }
        // Recycling follows the reads, since the bundle is filled straight from this parcel.
        transactAndRead.recycle();
    }

    @Override
    public final void stop() throws RemoteException {
        // Code 5, with an empty request; pause is 4, resume 3, start 12, destroy 13 and low memory
        // 6.
        this.transactVoid(this.obtainRequestParcel(), 5);
    }

    @Override
    public final void destroy() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 13);
    }

    @Override
    public final void saveInstanceState(final Bundle bundle) throws RemoteException {
        final Parcel obtainRequestParcel = this.obtainRequestParcel();
        ParcelWriter3.writeParcelable(obtainRequestParcel, bundle);
        // Code 2 sends the bundle one way, and nothing is read back.
        this.transactVoid(obtainRequestParcel, 2);
    }

    @Override
    public final void registerCallback(final ResultCallbackInterface resultCallbackInterface) throws RemoteException {
        final Parcel obtainRequestParcel = this.obtainRequestParcel();
        // The callback goes as a strong binder, so the remote side gets a live reference it can
        // call.
        ParcelWriter3.writeStrongInterface(obtainRequestParcel, resultCallbackInterface);
        this.transactVoid(obtainRequestParcel, 9);
    }

    @Override
    public final RemoteObjectWrapper getService() throws RemoteException {
        final Parcel transactAndRead = this.transactAndRead(this.obtainRequestParcel(), 8);
        // Code 8; the reply holds a binder that the stub's asInterface wraps before the parcel is
        // recycled.
        final RemoteObjectWrapper asInterface = RemoteObjectWrapper.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 6);
    }

    @Override
    public final void onPause() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 4);
    }

    @Override
    public final void onResume() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 3);
    }

    @Override
    public final void onStart() throws RemoteException {
        this.transactVoid(this.obtainRequestParcel(), 12);
    }

    public RemoteServiceProxy2(final IBinder binder, final String s) {
        super(binder, s);
    }
}
