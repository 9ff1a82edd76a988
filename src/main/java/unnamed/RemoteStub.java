/*
 * Client-side Binder proxy for RemoteService. Each method writes its arguments into a data parcel,
 * sends it under a fixed transaction code and reads the reply. submitRequest and isAvailable read
 * an int reply as a boolean, nonzero meaning true; startSession reads a typed SessionResult.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteStub extends BaseProxy implements RemoteService {
    public RemoteStub(final IBinder binder, final String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final boolean submitRequest(final RemoteRequest request, final RemoteCallback remoteCallback) throws RemoteException {
        final Parcel data = this.obtainData();
        // The 1 marks a present parcelable, as AIDL writes before a non-null typed argument.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        ParcelWriter2.writeInterface(data, remoteCallback);
        final Parcel reply = this.transact(data, 5);
        final boolean result = reply.readInt() != 0;
        // The reply is recycled only after its value has been read.
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isAvailable() throws RemoteException {
        final Parcel reply = this.transact(this.obtainData(), 7);
        final boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final SessionResult startSession(final ParcelableSessionConfig parcelableSessionConfig) throws RemoteException {
        final Parcel data = this.obtainData();
        data.writeInt(1);
        parcelableSessionConfig.writeToParcel(data, 0);
        final Parcel reply = this.transact(data, 6);
        final SessionResult sessionResult = (SessionResult)ParcelWriter2.readTyped(reply, SessionResult.CREATOR);
        reply.recycle();
        return sessionResult;
    }
}
