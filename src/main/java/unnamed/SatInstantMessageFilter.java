package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Resize policy for video attachments to any recipient; videos to recipient type 4 are taken by
 * {@link MessageStateMatcher} first.
 */
public final class SatInstantMessageFilter extends VideoTransformationHandler {

    @Override
    public final boolean isSupported(@NonNull Recipient recipient, @NonNull Identifiable resourceData) {
        return resourceData instanceof FileAttachment && MediaTypeUtils.isVideoContentType(FileTransferUtils.getMimeType(resourceData));
    }

    @Override
    public final int findTransformation(@NonNull MessageKind kind, @Nullable FileTransferResize.ResizeOption resizeOption) {
        boolean resized = resizeOption != null;
        switch (kind.ordinal()) {
            case 0:
                return 256;
            case 2:
            case 3:
                return resized ? 128 : 64;
            default:
                return resized ? 8 : 4;
        }
    }
}
