package unnamed;

public final class RecipientOperationErrorSink implements ResultSink {

    public final RecipientOperationState source;
    public final ResultCallback12 callback;

    public RecipientOperationErrorSink(RecipientOperationState state, ResultCallback12 listener) {
        this.source = state;
        this.callback = listener;
    }

    @Override
    public void reportFailure(Exception cause) {
        // The cast below holds because the constructor only accepts a ResultCallback12.
        ErrorResult2 result = ErrorResult2.create(source, cause);
        ((ResultCallback12) callback).onResult(result);
    }
}
