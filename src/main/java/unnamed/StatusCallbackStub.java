/*
 * Binder stub that answers transaction code 1 by reading an optional Status from the parcel. It
 * completes the TaskCompletionSource held by this object, which must also be a StatusCallback and
 * a RemoteResult. The task gets a null result when the status field b is at most zero, and an
 * ApiException wrapping the status otherwise.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Base binder stub that delivers a {@link Status} to a {@link StatusCallback}.
 */
public class StatusCallbackStub extends Binder implements IInterface
{
    @Override
    public final IBinder asBinder()
    {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException
    {
        // Codes above 0xffffff are system transactions that Binder handles itself; if super
        // declines one, it falls through to the switch and ends with false.
        if (code > 0xffffff)
        {
            if (super.onTransact(code, data, reply, flags))
            {
                return true;
            }
        }
        else
        {
            // Application codes require the caller to have written the matching interface token
            // first.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // The subclass must implement StatusCallback and RemoteResult, or these casts throw
        // ClassCastException.
        final StatusCallback callback = (StatusCallback) this;
        switch (code)
        {
        case 1:
            // A leading zero int marks a null parcelable
            final Status status = data.readInt() == 0 ? null : Status.CREATOR.createFromParcel(data);
            final RemoteResult result = (RemoteResult) callback;
            final TaskCompletionSource source = result.completionSource;
            if (status.b <= 0)
            {
                source.setResult(null);
            }
            else
            {
                final ApiException exception = new ApiException(status);
                source.setException(exception);
            }
            return true;
        default:
            // Unknown codes return false, which tells Binder the transaction was not handled.
            return false;
        }
    }
}
