package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    /**
     * The system representation of the binder.
     */
    public final IBinder binder;

    /**
     * The interface descriptor associated with the proxy.
     */
    public final String descriptor;

    /**
     * Creates a new proxy for the specified binder.
     *
     * @param binder The raw remote object binder
     * @param descriptor The interface descriptor associated with the proxy
     */
    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Executes the specified transaction and reads the reply Parcel back. The input
     * Parcel is always recycled; the reply Parcel is recycled only when the
     * transaction fails with a runtime exception.
     *
     * @param input The input Parcel for the transaction
     * @param transactionCode The transaction code to execute
     * @return The reply Parcel
     * @throws RemoteException If the transaction could not be executed
     */
    public final Parcel transactParcel(
            Parcel input, int transactionCode) throws RemoteException {
        // The caller owns the returned reply and must recycle it; on a RemoteException no recycle
        // happens here.
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(transactionCode, input, reply, 0);
            // Throws the remote side's exception again on this side, so a returned reply always
            // holds a successful result.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            input.recycle();
        }
        return reply;
    }

    /**
     * Create an input Parcel with interface token set to the proxy descriptor.
     *
     * @return The input Parcel with the interface token set
     */
    public final Parcel createRequestParcel() {
        // The interface token must come first so the remote stub can check the descriptor before
        // reading arguments.
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
