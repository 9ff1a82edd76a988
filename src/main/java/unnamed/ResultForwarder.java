package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Turns the list callback into one FtStartOperationResult for the listener.
 */
public final class ResultForwarder implements ResultCallback3<ArrayList<ResultForward>> {
    public final ResultCallback12 callback;
    public final FtStartOperationState request;

    public ResultForwarder(FtStartOperationState ftStartOperationState, ResultCallback12 resultListener) {
        this.request = ftStartOperationState;
        this.callback = resultListener;
    }

    /**
     * The original request is sent with the error so the listener can still tell which operation
     * failed.
     */
    @Override
    public final void onError(Exception exc) {
        this.callback.onResult(ErrorResult2.create(this.request, exc));
    }

    @Override
    public final void onSuccess(@NonNull ArrayList<ResultForward> arrayList) {
        FtStartOperationState ftStartOperationState = this.request;
        // Request fields are copied by reference. The recipients and data objects are shared with
        // the request, not duplicated.
        FtStartOperationResult result = new FtStartOperationResult(ftStartOperationState.operation, ftStartOperationState.id, ftStartOperationState.description);
        result.status = ftStartOperationState.status;
        result.reason = ftStartOperationState.reason;
        result.direction = ftStartOperationState.direction;
        result.recipients = ftStartOperationState.recipients;
        result.items = arrayList;
        result.priority = ftStartOperationState.priority;
        result.mode = ftStartOperationState.mode;
        result.silent = ftStartOperationState.silent;
        // Throws ClassCastException if the request data is not a FileTransferData.
        result.data = (FileTransferData) ftStartOperationState.data;
        this.callback.onResult(result);
    }
}
