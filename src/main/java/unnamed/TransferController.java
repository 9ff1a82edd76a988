package unnamed;

import androidx.annotation.NonNull;

/**
 * Starts transfers of list items and reports whether each one is queued or active. These are two
 * separate states with separate checks.
 */
public interface TransferController {

    /**
     * Start one transfer
     *
     * @param listItem the file to transfer
     * @param callback the {@link FileOperationStepCallback} of the operation
     */
    void start(@NonNull BaseFileOperationState listItem, @NonNull FileOperationStepCallback callback);

    /**
     * Checks if the listItem transfer is queued
     *
     * @param listItem the file to check
     * @return {@code true} if the listItem transfer is queued, {@code false} otherwise
     */
    boolean isQueued(@NonNull BaseFileOperationState listItem);

    /**
     * Checks if the listItem transfer is active
     *
     * @param listItem the file to check
     * @return {@code true} if the listItem transfer is active, {@code false} otherwise
     */
    boolean isActive(@NonNull BaseFileOperationState listItem);

}
