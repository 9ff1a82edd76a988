/*
 * Transformation rules for attachments. isSupported accepts only a FileAttachment whose recipient
 * has type 4. getSupportedTransformations offers one NONE resize that carries the file size.
 * getSampleSize classifies the file size against the recipient's configured maximum and the
 * default size, then maps that class to a fixed number.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ImageTransformationPolicy extends TransformationHandler {
    @Override
    public final boolean isSupported(@NonNull Recipient recipient, @NonNull Identifiable item) {
        boolean supported;
        if (item instanceof FileAttachment) {
            if (recipient.type == 4) {
                supported = true;
            } else {
                supported = false;
            }
        } else {
            supported = false;
        }

        return supported;
    }

    @Override
    @NonNull
    public final ArrayList getSupportedTransformations(@NonNull Recipient recipient, @NonNull Identifiable item) {
        ArrayList list = new ArrayList();
        long fileSize = FileTransferUtils.getFileSize(item);
        // Only the NONE option is offered, so the returned list always has exactly one entry
        // holding the original file size.
        FileTransferResize resize = new FileTransferResize(FileTransferResize.ResizeOption.NONE, fileSize);
        list.add(resize);
        String message = "supportedTransformations=" + list;
        UiLog.debug(tag, "getSupportedTransformations", message);
        return list;
    }

    @Override
    public final int getSampleSize(@NonNull Identifiable item, @NonNull Recipient recipient, @NonNull List<FileTransferResize> resizes, @Nullable FileTransferResize.ResizeOption resizeOption) {
        long fileSize = FileTransferUtils.getFileSize(item);
        ConfigurationProvider provider = ConfigurationProvider.get();
        int type = recipient.tech;
        // The maximum is looked up by the recipient's tech value, so the same file can land in a
        // different kind for a different recipient.
        long maxSize = provider.getMaxSize(type);
        long defaultSize = ConfigurationProvider.get().getDefaultSize();
        // The kind's ordinal picks the result: 0 gives 256, 2 or 3 give 1024, and 1 or any other
        // ordinal gives 2.
        int ordinal = TransformationHandler.toMessageKind(fileSize, maxSize, defaultSize).ordinal();
        int bufferSize;
        switch(ordinal) {
            case 0:
                bufferSize = 256;
                break;
            case 1:
            default:
                bufferSize = 2;
                break;
            case 2:
            case 3:
                bufferSize = 1024;
                break;
        }

        return bufferSize;
    }
}
