/*
 * Minimal IInterface wrapper that holds a remote binder and returns it from asBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteServiceProxy3 implements IInterface {

    public final IBinder binder;

    public RemoteServiceProxy3(IBinder remoteObject) {
        this.binder = remoteObject;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

}
