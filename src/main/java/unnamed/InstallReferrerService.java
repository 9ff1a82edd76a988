/*
 * Declares the single install-referrer call and a client Proxy that sends it over a Binder as
 * transaction 1 and reads back the Bundle reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Play Store install referrer service.
 */
public interface InstallReferrerService extends IInterface {

    Bundle getInstallReferrer(Bundle param) throws RemoteException;


    abstract class Stub extends InterfaceBinder implements InstallReferrerService {

        public static final int PROTOCOL_VERSION = 0;

        public static final class Proxy extends RemoteServiceProxy3 implements InstallReferrerService {

            public Proxy(IBinder remote) {
                super(remote);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");

                // A 1 marks a present Bundle ahead of its contents; the bundle argument must not
                // be null.
                data.writeInt(1);
                bundle.writeToParcel(data, 0);

                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (final RemoteException | RuntimeException e) {
                    // On failure the reply is recycled here because the normal path that reads and
                    // recycles it is skipped; the request parcel is recycled in finally either
                    // way.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }

                // A leading 0 in the reply means the service returned no Bundle.
                final Bundle response = (reply.readInt() == 0) ? null : Bundle.CREATOR.createFromParcel(reply);
                reply.recycle();
                return response;
            }
        }
    }
}
