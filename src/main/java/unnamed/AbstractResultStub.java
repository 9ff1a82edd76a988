/*
 * Handles binder transaction code 1 by reading a TransactionResult from the parcel, passing it to
 * the pending result held by the PendingResultStub subclass, and then clearing that reference. Any
 * other code returns false.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class AbstractResultStub extends BinderStub {
    @Override
    public final boolean handleTransact(Parcel data, int code) throws RemoteException {
        if (code == 1) {
            TransactionResult result = ParcelHelper.createFrom(data, TransactionResult.CREATOR);
            // The cast only succeeds when this stub's concrete class is a PendingResultStub.
            PendingResultStub stub = (PendingResultStub) this;
            BasePendingResult basePendingResult = (com.google.android.gms.common.api.internal.a_2) stub.pendingResult;
            basePendingResult.f(result);
            stub.pendingResult = null;
            return true;
        }
        return false;
    }

    public AbstractResultStub(String str) {
        super(str);
    }
}
