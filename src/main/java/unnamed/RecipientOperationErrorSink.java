/*
 * Reports a failed recipient operation by wrapping the cause together with the operation state
 * into an error result and passing it to the step callback.
 */
package unnamed;

public final class RecipientOperationErrorSink implements ResultSink {

    public final RecipientOperationState source;
    public final FileOperationStepCallback callback;

    public RecipientOperationErrorSink(RecipientOperationState state, FileOperationStepCallback listener) {
        this.source = state;
        this.callback = listener;
    }

    @Override
    public void reportFailure(Exception cause) {
        // The cast below holds because the constructor only accepts a FileOperationStepCallback.
        ErrorResult2 result = ErrorResult2.create(source, cause);
        callback.onResult(result);
    }
}
