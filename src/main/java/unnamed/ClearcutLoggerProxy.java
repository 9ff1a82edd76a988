/*
 * Client-side Binder proxy that marshals a log event call: it writes the interface token, the
 * callback binder and the optional event, then sends transaction 1 to the remote service.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IClearcutLoggerService.Proxy
 */
public final class ClearcutLoggerProxy implements ClearcutServiceCallbacks, IInterface {
    public final IBinder remote;

    public ClearcutLoggerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void handleLogEvent(ClearcutCallback callback, LogEventParcelable logEventParcelable) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
        int i = ClearcutConstants.VERSION;
        obtain.writeStrongBinder(callback);

        // A leading 0 or 1 tells the receiver whether an event parcel follows, so a null event is
        // sent as the flag alone.
        if (logEventParcelable == null) {
            obtain.writeInt(0);
        } else {
            obtain.writeInt(1);
            logEventParcelable.writeToParcel(obtain, 0);
        }

        try {
            // Flag 1 is a one-way call, so no reply parcel is passed and the call does not wait;
            // the request parcel is recycled even if transact throws.
            remote.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
