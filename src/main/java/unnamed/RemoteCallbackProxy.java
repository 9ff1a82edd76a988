/*
 * Binder proxy that passes the remote IBinder and its interface descriptor to
 * ParcelableBinderProxy and adds nothing else.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteCallbackProxy extends ParcelableBinderProxy implements RemoteCallbackInterface {

    public RemoteCallbackProxy( final IBinder remote, final String interfaceDescriptor )
    {
        super( remote, interfaceDescriptor );
    }
}
