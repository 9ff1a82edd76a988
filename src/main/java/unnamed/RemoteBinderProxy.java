/*
 * Passes the remote binder and its interface descriptor to ServiceProxy unchanged.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends ServiceProxy implements BinderCallback {
    public RemoteBinderProxy(IBinder remoteObject, String descriptor) {
        super(remoteObject, descriptor);
    }
}
