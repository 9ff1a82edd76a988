package unnamed;

import android.os.IBinder;

/**
 * Proxy for a remote interface behind a binder.
 */
public final class IpcServiceProxy extends ServiceProxyBase {

    /**
     * Passes the binder and descriptor unchanged to the base class.
     */
    public IpcServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
