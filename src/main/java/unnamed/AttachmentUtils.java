package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helpers for attachments restored from a saved draft.
 */
public final class AttachmentUtils {

    private AttachmentUtils() {
    }

    /**
     * The MIME type of a draft attachment: the type saved with the draft when there is one;
     * otherwise the default media type for a location (kind 4, its content is a map link) and the
     * type of the content's file name for the rest, falling back to the default media type.
     */
    @NonNull
    public static MimeType getMimeType(int type, @Nullable String content, @Nullable String savedMimeType) {
        if (!TextUtils.isEmpty(savedMimeType)) {
            return new MimeType(savedMimeType);
        }
        if (type == 4 || TextUtils.isEmpty(content)) {
            return MediaTypeUtils.DEFAULT_MEDIA_TYPE;
        }
        String fromContent = MediaTypeUtils.getMimeType(content);
        return TextUtils.isEmpty(fromContent) ? MediaTypeUtils.DEFAULT_MEDIA_TYPE : new MimeType(fromContent);
    }
}
