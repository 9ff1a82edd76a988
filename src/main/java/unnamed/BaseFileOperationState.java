package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One step of a file operation (start, URIs processed, preprocessed, recipients, ...): the file
 * process type, the operation key, a description, and the requester that is told about the
 * result. Each step kind reports its own view type, which the transfer controllers switch on.
 *
 * @param <T> the requester: a ResultAttachment when files are sent, an ItemDataListener when a
 *            file is got
 */
public abstract class BaseFileOperationState<T> {

    /** File process type: 0 sends files, 1 gets (downloads) a file. */
    public final int id;

    /** Key of the operation; empty when the operation can't be resumed. */
    public final String name;

    public final String description;

    /** The requester of the operation, told about its result. */
    @Nullable
    public T data;

    public BaseFileOperationState(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    /** The kind of this step. */
    public abstract int getViewType();

    @NonNull
    public String getDescription() {
        return description == null ? "" : description;
    }
}
