package unnamed;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of one step of a file operation run by a {@link TransferController}: the
 * next state (or an {@link ErrorResult2}) and the operations left pending while the user decides.
 */
public interface FileOperationStepCallback {

    /**
     * Keeps an operation that waits for the user under its key
     *
     * @param operationKey the key of the pending operation
     * @param state the state to resume from
     */
    void store(String operationKey, @NonNull BaseFileOperationState state);

    /**
     * Ends a pending operation
     *
     * @param operationKey the key of the pending operation
     * @return {@code true} if the operation was still pending, {@code false} otherwise
     */
    boolean endPendingOperation(String operationKey);

    /**
     * Reports the state the step ended in
     *
     * @param state the next state, or an {@link ErrorResult2}
     */
    void onResult(@NonNull BaseFileOperationState state);
}
