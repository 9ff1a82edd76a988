/*
 * Chooses where media goes under scoped storage on API 29 and later. Each path is a standard
 * public directory followed by the caller's prefix, with separators joined by
 * ChatUtils2.joinThree. getRelativePathEntry returns the path as a relative_path column pair: the
 * DCIM folder when useFileName is set, otherwise a folder chosen by MIME type. Inserts go through
 * insertWithRetry; inserts and updates are always allowed, and deletes trigger no cleanup.
 */
package unnamed;

import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;

import java.io.File;

@RequiresApi(29)
public final class ScopedStorageStrategy extends MediaStoreHelper {
    public ScopedStorageStrategy() {
    }

    @Override
    @NonNull
    public final String getDirectoryPath(@NonNull String fileNamePrefix) {
        // DCIM, a separator, the prefix and a separator, whatever the media type.
        return ChatUtils2.joinThree(new StringBuilder().append(Environment.DIRECTORY_DCIM), File.separator, fileNamePrefix, File.separator);
    }

    @Override
    @Nullable
    public final Pair<String, String> getRelativePathEntry(@NonNull String fileNamePrefix, @NonNull String fileName, @NonNull MimeType contentType, boolean useFileName) {
        String relativePath;
        if (useFileName) {
            relativePath = getDirectoryPath(fileNamePrefix);
        } else {
            relativePath = getRelativePathForMime(contentType, fileNamePrefix);
        }
        // Only the MIME-based branch can yield null, so an unsupported type produces no entry at
        // all.
        if (relativePath == null) {
            return null;
        }
        return new Pair<>("relative_path", relativePath);
    }

    @Override
    @Nullable
    public final String getRelativePathForMime(@NonNull MimeType contentType, @NonNull String fileNamePrefix) {
        // Types are checked in the order images, videos, ringtones, audio. The ringtone test runs
        // before the general audio test, so ringtoneType lands in Ringtones however
        // isAudioContentType treats it.
        if (MediaTypeUtils.isImageContentType(contentType)) {
            return ChatUtils2.joinThree(new StringBuilder().append(Environment.DIRECTORY_PICTURES), File.separator, fileNamePrefix, File.separator);
        } else if (MediaTypeUtils.isVideoContentType(contentType)) {
            return ChatUtils2.joinThree(new StringBuilder().append(Environment.DIRECTORY_MOVIES), File.separator, fileNamePrefix, File.separator);
        } else if (MediaTypeUtils.ringtoneType.equals(contentType)) {
            return ChatUtils2.joinThree(new StringBuilder().append(Environment.DIRECTORY_RINGTONES), File.separator, fileNamePrefix, File.separator);
        } else {
            if (MediaTypeUtils.isAudioContentType(contentType)) {
                return ChatUtils2.joinThree(new StringBuilder().append(Environment.DIRECTORY_MUSIC), File.separator, fileNamePrefix, File.separator);
            }
        }
        // Any other type is reported as an assertion and gets no folder.
        UiLog.reportAssertException(new IllegalStateException("Invalid mime type: " + contentType));
        return null;
    }

    @Override
    public final boolean allowsInsert(@NonNull String str) {
        return true;
    }

    @Override
    public final boolean allowsUpdate(@NonNull String str) {
        return true;
    }

    @Override
    public final void onMediaDeleted(@NonNull String str) {
    }

    @Override
    @Nullable
    public final Uri insertMedia(@NonNull String displayName, @NonNull String albumName, @NonNull String filePath, @NonNull MimeType mimeType, long dateTaken, boolean isPrivate) {
        // When insertWithRetry gives null, the failure is logged before null is returned.
        Uri uri = insertWithRetry(displayName, albumName, filePath, mimeType, dateTaken, 0, isPrivate);
        if (uri != null) {
            return uri;
        }
        UiLog.error(tag, "storeMedia", "Failed to insert media");
        return null;
    }
}
