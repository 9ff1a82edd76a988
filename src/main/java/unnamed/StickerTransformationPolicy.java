/*
 * Transformation policy for stickers. It offers only the no-resize option at the file's own size,
 * reports a fixed sample size of 2, and allows sending only a local file attachment with a basic
 * sticker MIME type. The recipient type must be 1 or 2, or 3 when the sending setting allows it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that provides a policy for sticker transfers
 */
public final class StickerTransformationPolicy extends TransformationHandler
{

    @NonNull
    @Override
    public final ArrayList<FileTransferResize> getSupportedTransformations(@NonNull final Recipient recipient,
        @NonNull final Identifiable file)
    {
        final ArrayList<FileTransferResize> supportedTransformations = new ArrayList<>();

        long fileSize = FileTransferUtils.getFileSize(file);
        // This is the only entry, so stickers are always sent at their original size.
        supportedTransformations.add(new FileTransferResize(FileTransferResize.ResizeOption.NONE, fileSize));

        UiLog.debug(tag, "getSupportedTransformations", "supportedTransformations=" + supportedTransformations);
        return supportedTransformations;
    }

    @Override
    public final int getSampleSize(@NonNull final Identifiable file, @NonNull final Recipient recipient, @NonNull final List<FileTransferResize> transformations,
        @Nullable final FileTransferResize.ResizeOption manualResize)
    {
        // The same value is returned whatever the file, recipient, transformations or manual
        // resize choice.
        return 2;
    }

    @Override
    public final boolean isSupported(@NonNull final Recipient recipient, @NonNull final Identifiable sticker)
    {
        // Sticker is not local file, cannot be sent
        if (!(sticker instanceof FileAttachment))
        {
            // Anything that is not a FileAttachment is rejected before any MIME type lookup.
            return false;
        }

        final MimeType fileMimeType = FileTransferUtils.getMimeType(sticker);
        // Only supported sticker mime types can be sent
        if (!MediaTypeUtils.isBasicStickerType(fileMimeType))
        {
            return false;
        }

        // Types 1 and 2 are always allowed, type 3 only when the setting allows it
        final int recipientType = recipient.type;
        // Example: type 4 fails all three comparisons and is rejected whatever the setting; type 3
        // passes only when isSendingAllowed returns true.
        if (recipientType != 1 && recipientType != 2 && (recipientType != 3 || !StickerSettings.isSendingAllowed()))
        {
            // Show error
            ConsoleLogger.reportIllegalState("Sticker cannot be sent by xMS tech");
            // The illegal state is reported first, then false is returned.
            return false;
        }
        return true;
    }

}
