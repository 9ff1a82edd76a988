/*
 * Maps a message kind and the presence of a resize option to flag bits, and accepts only file
 * attachments of a supported media type.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChatMessageFlagsProvider extends MessageFlagsBase {
    @Override
    public final int getFlags(MessageKind type, @Nullable FileTransferResize.ResizeOption resizeOption) {
        boolean z = resizeOption != null;
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            // Ordinal 0 gives 256; ordinals 2 and 3 give 128 with a resize option or 64 without;
            // any other ordinal gives 8 or 4.
            return (ordinal == 2 || ordinal == 3) ? z ? 128 : 64 : z ? 8 : 4;
        }
        return 256;
    }

    @Override
    public final boolean isSupported(@NonNull Recipient recipient, @NonNull Identifiable transfer) {
        return (transfer instanceof FileAttachment) && MediaTypeUtils.isSupportedType(FileTransferUtils.getMimeType(transfer));
    }
}
