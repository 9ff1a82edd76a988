package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Last state of a get-file operation: the processed files of the operation's URIs. View type 2 is
 * the final one for OperationStateHandler, so FileSender reports these files to the requester.
 */
public final class UriProcessingResult extends BaseFileOperationState<ItemDataListener> {

    /** The processed files (FileResult), in the order of the operation's URIs. */
    @NonNull
    public List uris = new ArrayList();

    /**
     * The name comes first here: it is the operation key the result is filed under.
     */
    public UriProcessingResult(String name, int id, String description) {
        super(id, name, description);
    }

    @Override
    public final int getViewType() {
        return 2;
    }

    @Override
    public final String toString() {
        return "UriProcessingResult{mFileProcessType=" + id + ", mOperationKey='" + name + "', mFiles=" + uris + '}';
    }
}
