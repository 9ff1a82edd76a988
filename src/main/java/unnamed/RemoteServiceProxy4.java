/*
 * Client-side Binder proxy whose methods each write their arguments into a request parcel from
 * createRequestParcel, send it through transactParcel under a fixed transaction code, read one
 * strong binder from the reply, wrap it as an IObjectWrapper and recycle the reply. Argument order
 * and the codes 8, 4, 7 and 2 must match what the remote side reads. A RemoteException from the
 * transaction propagates to the caller.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy4 extends RemoteProxy {

    public RemoteServiceProxy4(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    public final IObjectWrapper createStream(ObjectWrapper objectWrapper, String s, int i, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelWriter2.writeInterface(parcel, objectWrapper);
        parcel.writeString(s);
        parcel.writeInt(i);
        ParcelWriter2.writeInterface(parcel, objectWrapper2);
        Parcel parcel2 = transactParcel(parcel, 8);
        // A null binder in the reply gives null from asInterface, so callers can receive null.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }

    public final IObjectWrapper openChannel(ObjectWrapper objectWrapper, String s, int i) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelWriter2.writeInterface(parcel, objectWrapper);
        parcel.writeString(s);
        parcel.writeInt(i);
        Parcel parcel2 = transactParcel(parcel, 4);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }

    public final IObjectWrapper registerListener(ObjectWrapper objectWrapper, String s, boolean z, long j) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelWriter2.writeInterface(parcel, objectWrapper);
        parcel.writeString(s);
        // The boolean travels as an int, 1 for true and 0 for false, ahead of the long.
        parcel.writeInt(z ? 1 : 0);
        parcel.writeLong(j);
        Parcel parcel2 = transactParcel(parcel, 7);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }

    public final IObjectWrapper queryStatus(ObjectWrapper objectWrapper, String s, int i) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelWriter2.writeInterface(parcel, objectWrapper);
        parcel.writeString(s);
        parcel.writeInt(i);
        Parcel parcel2 = transactParcel(parcel, 2);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return asInterface;
    }
}
