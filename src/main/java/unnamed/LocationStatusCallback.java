/*
 * Completes a Play services task from a location status reply: true on success, otherwise an
 * exception the caller can inspect.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class LocationStatusCallback extends StatusCallbackBase {

    public final TaskCompletionSource callback;

    public LocationStatusCallback(TaskCompletionSource callback) {
        this.callback = callback;
    }

    @Override
    public final void onStatusResult(StatusResult result) throws RemoteException {
        Status status = result.status;
        // A missing status fails the task with a fixed ApiException.
        if (status == null) {
            callback.setException(new ApiException(new Status(8, "Got null status from location service")));
        } else if (status.b == 0) {
            callback.setResult(Boolean.TRUE);
        } else {
            // Failure: a set d selects ResolvableStatusException, an unset one ApiException; both
            // carry the status.
            callback.setException(status.d != null ? new ResolvableStatusException(status) : new ApiException(status));
        }
    }
}
