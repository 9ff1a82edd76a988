/*
 * Binder client proxy that asks a remote service for an icon wrapper, built either from a resource
 * id (transaction code 1) or from a bitmap (transaction code 6). Each call writes its argument
 * into a request parcel from the base class and runs the transaction. It then reads a strong
 * binder from the reply and converts it to an IObjectWrapper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBitmapIconProxy extends ServiceProxy implements RemoteBitmapFactory {
    public RemoteBitmapIconProxy(IBinder binder, String transactionId) {
        super(binder, transactionId);
    }

    @Override
    public final IObjectWrapper fromResource(int resourceId) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeInt(resourceId);
        Parcel transactAndRead = transactAndRead(obtainRequestParcel, 1);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactAndRead.readStrongBinder());
        // The reply is recycled only after the binder has been read from it, since a recycled
        // parcel must not be read.
        transactAndRead.recycle();
        return asInterface;
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter3.writeBitmap(obtainRequestParcel, bitmap);
        Parcel transactAndRead = transactAndRead(obtainRequestParcel, 6);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }
}
