package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Parameters of the processing step of a file operation: the pre-processed files, the size they
 * are sent in and where the results go.
 */
public final class ProcessorParams {
    @NonNull
    public List<ResourceData> items;
    @NonNull
    public FileTransferResize.ResizeOption resizeOption;
    /** True when resizeOption applies even to files that carry their own size. */
    public boolean forceSelectedSize;
    /** Told of each file's send as soon as its operation is created; may be null. */
    @Nullable
    public BroadcastChatRevokeCallback callback;
    @NonNull
    public ResultHolder resultHolder;
    public int outputDataTypes;
    /** Extra information handed on to each processed resource; may be null. */
    @Nullable
    public String extraInfo;

    @Override
    public final String toString() {
        return "ProcessorParams{mItems=" + items
                + ", mResizeOption=" + resizeOption
                + ", mForceSelectedSize=" + forceSelectedSize
                + ", mOutputDataTypes=" + outputDataTypes
                + "}";
    }
}
