/*
 * Binder that serves as its own IInterface. The constructor registers it under the given
 * descriptor. onTransact passes codes above the user range to the framework first and checks the
 * interface token on user codes, then hands the call to dispatchTransaction, whose default here
 * returns false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class DispatchingBinderStub extends Binder implements IInterface {

    public DispatchingBinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user transaction code are handed to the framework first.
        if (code > 16777215) {
            // A code the framework doesn't handle still reaches dispatchTransaction, with no
            // interface check.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the parcel's token differs from this
            // descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply);
    }
}
