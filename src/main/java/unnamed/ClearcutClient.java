/*
 * Configures a ServiceClient for the Google Play services clearcut logger by supplying its
 * interface descriptor, start action and minimum services version, and by turning a raw IBinder
 * into a usable service interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClearcutClient extends ServiceClient {
    public ClearcutClient(Context context, Looper looper, int serviceId, ClientConfig config, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        super(context, looper, serviceId, config, connectionListener, failureListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.clearcut.service.START";
    }

    /**
     * Returns the minimum supported version of the Google Play services APK.
     */
    @Override
    public final int getMinApkVersion() {
        return 11925000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder service) {
        // A null binder yields null and no proxy is built.
        if (service == null) {
            return null;
        }
        // queryLocalInterface finds an implementation only when the service lives in this process;
        // otherwise calls go through a proxy wrapping the binder.
        IInterface iInterface = service.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
        if (iInterface instanceof ClearcutServiceCallbacks) {
            return (ClearcutServiceCallbacks) iInterface;
        } else {
            return new ClearcutLoggerProxy(service);
        }
    }
}
