/*
 * Accepts only video file attachments sent to recipients of type 4. It maps the message kind, and
 * whether a resize option was given, to an integer transformation value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MessageStateMatcher extends VideoTransformationHandler {

    public MessageStateMatcher() {
        super();
    }

    @Override
    public final boolean isSupported(@NonNull Recipient destination, @NonNull Identifiable messagePart) {
        if (destination.type != 4) {
            return false;
        }

        return messagePart instanceof FileAttachment && MediaTypeUtils.isVideoContentType(FileTransferUtils.getMimeType(messagePart));
    }

    @Override
    public final int findTransformation(@NonNull MessageKind state, @Nullable FileTransferResize.ResizeOption resolution) {

        boolean resizingRequired = resolution != null;

        // Keyed by the enum ordinal, so reordering MessageKind changes the result. Ordinal 0
        // ignores resizing; ordinals 2 and 3 give 128 with a resize option and 64 without; every
        // other ordinal gives 8 or 4.
        switch (state.ordinal()) {
            case 0:
                return 256;
            case 2:
            case 3:
                return resizingRequired ? 128 : 64;
            default:
                return resizingRequired ? 8 : 4;
        }
    }
}
