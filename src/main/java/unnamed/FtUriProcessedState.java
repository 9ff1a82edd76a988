package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Operation state holding the processed file transfer URIs.
 */
public final class FtUriProcessedState extends BaseFileOperationState<ItemDataListener> {
    @NonNull
    public List<FileResult> uriFiles;
    public int status;
    /**
     * Output data types carried over from the start state; OperationStateHandler hands them to the
     * file processor as FileProcessorParams.outputDataTypes.
     */
    public int processedCount;

    /**
     * View type 1 identifies this state in lists.
     */
    @Override
    public final int getViewType() {
        return 1;
    }

    // Not meant to be used
    public FtUriProcessedState() {
        super(0, null, null);
        throw null;
    }

    public FtUriProcessedState(int fileProcessType, String operationKey, String extra) {
        super(fileProcessType, operationKey, extra);
    }

    @Override
    public final String toString() {
        // Prints id and name under their file-process-type and operation-key labels.
        return "FTUriProcessedOperationState{mFileProcessType=" + this.id + ", mOperationKey='" + this.name + "', mUriFiles=" + this.uriFiles + '}';
    }
}
