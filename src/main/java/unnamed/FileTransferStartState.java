/*
 * Operation state that carries a list of ParcelableHolder files and an output data type, on top of
 * the base state built from id, name and extra.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class FileTransferStartState extends BaseFileOperationState<ItemDataListener> {

    @NonNull
    public List<ParcelableHolder> files;
    public int outputDataType;

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final String toString() {
        // Prints id and name under its own labels, then files and outputDataType.
        return "FTStartOperationState{" +
                "mFileProcessType=" + id +
                ", mOperationKey='" + name + '\'' +
                ", mFilesUris=" + files +
                ", mOutputDataType=" + outputDataType +
                '}';
    }

    public FileTransferStartState(int id, String name, String extra) {
        super(id, name, extra);
    }
}
