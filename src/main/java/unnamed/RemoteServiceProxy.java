/*
 * Client side of a Binder interface that sends requests through the base proxy's transact. Both
 * methods write the same arguments in the same order (first wrapper, string, int, second wrapper)
 * and differ only in transaction code, 3 or 2. Each turns the reply's strong binder into an
 * IObjectWrapper and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy extends RemoteProxy {

    public RemoteServiceProxy(IBinder binder, String str) {
        super(binder, str);
    }

    public final IObjectWrapper requestServiceV3(
            ObjectWrapper wrapper,
            String str,
            int i,
            ObjectWrapper wrapper2) throws RemoteException {
        // The write order must match the order in which the remote side reads, or every field
        // after a mismatch is misread.
        Parcel data = obtainParcel();
        ParcelWriter2.writeWrapper(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelWriter2.writeWrapper(data, wrapper2);
        Parcel reply = transact(data, 3);
        // The binder is read before the reply is recycled, because a recycled parcel must not be
        // read.
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper requestServiceV2(
            ObjectWrapper wrapper,
            String str,
            int i,
            ObjectWrapper wrapper2) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelWriter2.writeWrapper(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelWriter2.writeWrapper(data, wrapper2);
        Parcel reply = transact(data, 2);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
