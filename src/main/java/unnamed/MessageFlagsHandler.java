/*
 * Decides whether a file attachment can go to a type 4 recipient, and maps a message kind and an
 * optional resize option to a flag value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MessageFlagsHandler extends MessageFlagsBase {
    @Override
    public final boolean isSupported(@NonNull final Recipient recipient, @NonNull final Identifiable share) {
        boolean b = false;
        // Support needs all four: recipient type 4, a FileAttachment share, a MIME type passing
        // the media check, and configuration accepting the file path with that type.
        if (recipient.type != 4) {
            return false;
        }
        if (!(share instanceof FileAttachment)) {
            return false;
        }
        final MimeType mimeType = FileTransferUtils.getMimeType(share);
        if (!MediaTypeUtils.isSupportedType(mimeType)) {
            return false;
        }
        final String filePath = ((FileAttachment)share).file.getAbsolutePath();
        if (ConfigurationProvider.get().supportsMimeType(filePath, mimeType)) {
            b = true;
        }
        return b;
    }

    @Override
    public final int getFlags(final MessageKind messageKind, @Nullable final FileTransferResize.ResizeOption resizeOption) {
        final boolean b = resizeOption != null;
        // Switches on the enum ordinal. 0 gives 256 regardless of resizing; 2 and 3 give 128 with
        // a resize option and 64 without; any other gives 8 or 4. E.g. ordinal 1 with a resize
        // option gives 8.
        switch (messageKind.ordinal()) {
            default: {
                return b ? 8 : 4;
            }
            case 2:
            case 3: {
                return b ? 128 : 64;
            }
            case 0: {
                return 256;
            }
        }
    }
}
