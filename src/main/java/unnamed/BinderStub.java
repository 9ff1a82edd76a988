/*
 * Base for a Binder service that registers itself under the given descriptor. All incoming
 * transactions are routed to onTransactCode for subclasses to handle.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes past the last user transaction code go to the default Binder handling first
        if (code > 16777215) {
            // System codes that the base Binder handles stop here; unhandled ones still fall
            // through to onTransactCode.
            boolean handled = super.onTransact(code, data, reply, flags);
            if (handled) {
                return true;
            }
        } else {
            // User codes must carry the matching interface token, or enforceInterface throws
            // before any handling.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.onTransactCode(code, data, reply);
    }

    public boolean onTransactCode(int code, Parcel data, Parcel reply) throws RemoteException {
        throw null;
    }
}
