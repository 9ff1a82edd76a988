/*
 * Decodes incoming binder transactions by their code. Codes 1 and 3 read a status, a service
 * binder and extras. Each then posts a PostInitTask to the client's handler as message 1, tagged
 * with the holder's client id, and sets holder.client to null, so a repeated callback fails the
 * null check. Code 3 also stores its connection info on the client and takes the extras from it.
 * Code 2 is read and logged only, and unknown codes return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public abstract class GmsClientStub extends DispatchingBinderStub {

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcelReply) throws RemoteException {
        switch (code) {
            case 1: {
                int statusCode = parcel.readInt();
                IBinder service = parcel.readStrongBinder();
                Bundle extras = (Bundle) ParcelWriter2.readParcelable(parcel, Bundle.CREATOR);
                ParcelWriter2.finishRead(parcel);
                // Assumes the concrete stub is a ClientHolder; any other subclass throws
                // ClassCastException here.
                ClientHolder holder = (ClientHolder) this;
                Preconditions.checkNotNull(holder.client, "onPostInitComplete can be called only once per call to getRemoteService");
                ConnectionClient client = holder.client;
                PostInitTask postInitTask = new PostInitTask(client, statusCode, service, extras);
                holder.client.handler.sendMessage(holder.client.handler.obtainMessage(1, holder.clientId, -1, postInitTask));
                // Clearing the client allows only one post-init callback per getRemoteService
                // call.
                holder.client = null;
                break;
            }
            case 2 : {
                int statusCode = parcel.readInt();
                Bundle extras = (Bundle) ParcelWriter2.readParcelable(parcel, Bundle.CREATOR);
                ParcelWriter2.finishRead(parcel);
                // The parcel is still read and finished; the new Exception only supplies a stack
                // trace to the log.
                Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
                break;
            }
            case 3 : {
                int statusCode = parcel.readInt();
                IBinder service = parcel.readStrongBinder();
                ParcelableWrapper connectionInfo = (ParcelableWrapper) ParcelWriter2.readParcelable(parcel, ParcelableWrapper.CREATOR);
                ParcelWriter2.finishRead(parcel);
                ClientHolder holder = (ClientHolder) this;
                ConnectionClient client = holder.client;
                Preconditions.checkNotNull(client, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
                Preconditions.checkNotNull(connectionInfo);
                client.connectionInfo = connectionInfo;
                Bundle extras = connectionInfo.extras;
                Preconditions.checkNotNull(holder.client, "onPostInitComplete can be called only once per call to getRemoteService");
                client = holder.client;
                PostInitTask postInitTask = new PostInitTask(client, statusCode, service, extras);
                holder.client.handler.sendMessage(holder.client.handler.obtainMessage(1, holder.clientId, -1, postInitTask));
                holder.client = null;
                break;
            }
            default :
                return false;
        }
            // Written only for handled codes, after the work has been posted.
            parcelReply.writeNoException();
            return true;
    }

    public GmsClientStub(String s) {
        super(s);
    }
}
