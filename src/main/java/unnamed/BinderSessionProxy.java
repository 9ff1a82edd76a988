/*
 * Binder client proxy for BinderSessionApi whose behaviour comes entirely from the parcelable
 * proxy base.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSessionProxy
        extends ParcelableBinderProxy
        implements BinderSessionApi {

    public BinderSessionProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
