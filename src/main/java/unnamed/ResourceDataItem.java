package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * One pre-processed file for one recipient, as the processing step reads it.
 */
public final class ResourceDataItem implements ResourceData {
    public Recipient recipient;
    public Identifiable content;
    public List<FileTransferResize> contentType;
    @Nullable
    public FileTransferResize.ResizeOption size;

    @Nullable
    @Override
    public FileTransferResize.ResizeOption getOverrideOption() {
        return size;
    }

    @NonNull
    @Override
    public List<FileTransferResize> getResizes() {
        return contentType;
    }

    @NonNull
    @Override
    public Recipient getRecipient() {
        return recipient;
    }

    @NonNull
    @Override
    public Identifiable getSource() {
        return content;
    }
}
