package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * A task which runs a request against a remote client and reports failures to its completion source.
 */
public abstract class ApiCallTask<T> extends ApiTask {

    /**
     * Receives the failures of this task.
     */
    public final TaskCompletionSource<T> completionSource;

    /**
     * Creates a {@link ApiCallTask}.
     *
     * @param apiMethod        identifier passed on to the base task
     * @param completionSource The task's TaskCompletionSource.
     */
    public ApiCallTask(int apiMethod, @NonNull TaskCompletionSource<T> completionSource) {
        // The apiMethod identifier is handed to the base task without change.
        super(apiMethod);
        this.completionSource = completionSource;
    }

    /**
     * Runs the request against the given client.
     */
    public abstract void executeRequest(@NonNull ApiClient<?> client) throws RemoteException;

    @Override
    public final void failWithStatus(@NonNull Status status) {
        // Wraps the status so that callers receive it as an exception through the completion
        // source.
        StatusException statusException = new StatusException(status);
        completionSource.setException(statusException);
    }

    @Override
    public final void failWithException(@NonNull RuntimeException runtimeException) {
        completionSource.setException(runtimeException);
    }

    /**
     * Failures are reported to the completion source rather than thrown. The one exception is a
     * dead remote object, which is also rethrown so the caller can react to the lost connection.
     */
    @Override
    public final void execute(ApiClient<?> client) throws DeadObjectException {
        try {
            executeRequest(client);
        } catch (DeadObjectException e) {
            // The completion source is failed first, and the exception is thrown afterwards, so
            // the task is completed even though the error still propagates.
            failWithStatus(ApiTaskCallback.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            // Other remote failures are turned into a status and are not rethrown.
            failWithStatus(ApiTaskCallback.toStatus(e));
        } catch (RuntimeException e) {
            // Runtime errors from the request are sent to the completion source and are not
            // rethrown.
            completionSource.setException(e);
        }
    }
}
