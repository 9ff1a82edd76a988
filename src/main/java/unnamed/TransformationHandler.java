package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * One pre-processing step of {@link PreProcessor#processors}: decides whether it handles a file for
 * a recipient, which resize options the file can be sent with, and the resize state of the file.
 */
public abstract class TransformationHandler {

    protected final String tag = getClass().getSimpleName();

    /**
     * A limit of 0 or less means no limit.
     */
    public static boolean isWithinLimit(long size, long maxSize) {
        return maxSize <= 0L || size <= maxSize;
    }

    /**
     * A limit of 0 or less disables its check.
     */
    @NonNull
    public static MessageKind toMessageKind(long size, long maxSize, long defaultSize) {
        if (size == 0L) {
            return MessageKind.EMPTY;
        }
        if (maxSize > 0L && size > maxSize) {
            return MessageKind.ABOVE_MAX_SIZE;
        }
        if (defaultSize > 0L && size > defaultSize) {
            return MessageKind.ABOVE_DEFAULT_SIZE;
        }
        return MessageKind.WITHIN_LIMITS;
    }

    public abstract boolean isSupported(@NonNull Recipient recipient, @NonNull Identifiable resourceData);

    @NonNull
    public abstract ArrayList<FileTransferResize> getSupportedTransformations(@NonNull Recipient recipient, @NonNull Identifiable resourceData);

    /**
     * The resize state of the file, one of the state bits PreProcessor groups files by.
     */
    public abstract int getSampleSize(@NonNull Identifiable resourceData, @NonNull Recipient recipient,
            @NonNull List<FileTransferResize> transformations, @Nullable FileTransferResize.ResizeOption selected);

    /**
     * The size files of this handler are resized to without asking; null when the handler has no
     * such size of its own, so the user is asked (only handlers that offer several sizes override it).
     */
    @Nullable
    public FileTransferResize.ResizeOption getDefaultResize() {
        return null;
    }
}
