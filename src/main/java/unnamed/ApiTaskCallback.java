/*
 * Base for an API task: each subclass keeps a fixed status code, runs its work against an
 * ApiClient, and reports outcomes through setFailure, onError and notifyClient.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class ApiTaskCallback {
    public final int statusCode;

    public ApiTaskCallback(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Builds a Status with code 19 whose message is the exception's simple class name, a colon and
     * its localized message, e.g. "DeadObjectException: null" when there is no message.
     */
    public static Status toStatus(RemoteException exception) {
        String localizedMessage = exception.getLocalizedMessage();
        String simpleName = exception.getClass().getSimpleName();
        return new Status(19, simpleName + ": " + localizedMessage);
    }

    public abstract void setFailure(@NonNull Status status);

    public abstract void onError(@NonNull RuntimeException runtimeException);

    public abstract void runTask(ApiClient<?> client) throws DeadObjectException;

    public abstract void notifyClient(@NonNull ConnectionInfo info, boolean force);
}
