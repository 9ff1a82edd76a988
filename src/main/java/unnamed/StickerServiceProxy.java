/*
 * Binder client proxy that sends one request to a remote service. It writes the interface token, a
 * local binder and the request parcelable, runs transaction code 2 synchronously, and wraps the
 * binder returned in the reply as a DynamicObjectHandle.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StickerServiceProxy extends BaseBinderProxy
{
    public StickerServiceProxy(IBinder iBinder, String str)
    {
        super(iBinder, str);
    }

    public final DynamicObjectHandle sendRequest(LocalObjectBinder localObject, AuthStatusResult authRequest)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        int parcelableFlag = ParcelHelper.initFlag;
        parcel.writeStrongBinder(localObject);
        // The 1 marks a non-null parcelable ahead of its fields, following the usual AIDL parcel
        // layout the receiving side reads.
        parcel.writeInt(1);
        authRequest.writeToParcel(parcel, 0);
        Parcel reply = Parcel.obtain();
        try
        {
            this.remote.transact(2, parcel, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            reply.readException();
        }
        catch (RuntimeException | RemoteException ex)
        {
            // On failure the reply is recycled here before rethrowing. On success it outlives the
            // finally block so its binder can still be read, and it is recycled afterwards.
            reply.recycle();
            throw ex;
        }
        finally
        {
            parcel.recycle();
        }
        DynamicObjectHandle result = DynamicObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();

        return result;
    }
}
