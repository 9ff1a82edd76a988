package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * First handler of the thumbnail chain: local resources whose content is neither an image nor a
 * video (documents, audio, vCards, plain text, or an asset without a type). There is no picture
 * to scale down for them, so they are sent without a thumbnail and the chat shows their file icon
 * (see MediaTypeUtils.isIconType). Links are left to LinkFilter.
 */
public final class TextFilter implements ThumbnailHandler {

    @Override
    public final boolean canHandle(@NonNull ResourceData resourceData) {
        Identifiable resource = resourceData.getSource();
        if (resource instanceof UrlData) {
            return false;
        }
        MimeType mimeType = FileTransferUtils.getMimeType(resource);
        return !MediaTypeUtils.isImageContentType(mimeType) && !MediaTypeUtils.isVideoContentType(mimeType);
    }

    @Nullable
    @Override
    public final Identifiable getThumbnail(@NonNull ResourceData resourceData) {
        // The processor sends a resource with a null thumbnail as it is.
        UiLog.debug("TextFilter", "getThumbnail", "no thumbnail for resource=" + resourceData.getSource());
        return null;
    }
}
