/*
 * Accepts a resource only when the MIME type derived from its source is one that MediaTypeUtils
 * reports as supported.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class CallFilter extends ThumbnailGenerator {
    @Override
    public final boolean canHandle(@NonNull ResourceData resourceData) {
        return MediaTypeUtils.isSupportedType(FileTransferUtils.getMimeType(resourceData.getSource()));
    }
}
