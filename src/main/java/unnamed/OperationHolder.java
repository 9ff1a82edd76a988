package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * One file transfer operation while its files are pre-processed for the resolved recipients: where
 * its failure goes, who receives it and the size the sender preferred.
 */
public final class OperationHolder {

    /** Ends the operation with an error. */
    public RecipientOperationErrorSink errorHandler;

    public List<RouteResponse> recipients;

    @Nullable
    public FileTransferResize.ResizeOption preferredSize;
}
