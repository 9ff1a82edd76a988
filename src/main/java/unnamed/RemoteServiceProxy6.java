/*
 * Binder proxy that passes its IBinder and descriptor straight to ServiceProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy6 extends ServiceProxyBase
{

    public RemoteServiceProxy6(IBinder binder, String descriptor)
    {
        super(binder, descriptor);
    }
}
