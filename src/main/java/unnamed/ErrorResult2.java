package unnamed;

import androidx.annotation.NonNull;

/**
 * Final state of a file operation that failed (or that the user canceled): it keeps the failed
 * operation's kind, key, description and requester, plus the error. FileSender ends the chain on
 * it and reports the failure to the requester.
 */
public final class ErrorResult2 extends BaseFileOperationState<Object> {

    /** State kind of a failed operation; no step handler accepts it as input. */
    public static final int VIEW_TYPE = 6;

    @NonNull
    public final Exception error;

    public ErrorResult2(@NonNull BaseFileOperationState<?> operation, @NonNull Exception error) {
        super(operation.id, operation.name, operation.description);
        this.data = operation.data;
        this.error = error;
    }

    /**
     * The error state of {@code operation}.
     */
    @NonNull
    public static ErrorResult2 create(@NonNull BaseFileOperationState<?> operation, @NonNull Exception error) {
        return new ErrorResult2(operation, error);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @NonNull
    @Override
    public String toString() {
        return "ErrorResult2{id=" + id + ", name=" + name + ", error=" + error.getMessage() + "}";
    }
}
