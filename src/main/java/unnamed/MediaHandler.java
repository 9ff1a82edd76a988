package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lanretix.android.cmail.locale.LocaleManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * Maps file paths to MediaStore content URIs and serves metadata retrievers and file descriptors
 * through those URIs.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class MediaHandler implements MediaFileResolver {

    /**
     * Method used to find the file media URI stored inside MediaStore.
     *
     * @param mimeType the mime type of the file
     * @param filePath the path of the file
     * @return the URI of the stored media if it is present on MediaStore, <code>null</code> otherwise
     */
    @Nullable
    public static Uri getInternalMediaUri(@NonNull final MimeType mimeType, @NonNull final String filePath) {
        // Stays null for a type that is not image, video or audio: the assert is reported and the
        // lookup below still runs with a null content URI.
        Uri uri = null;
        if (MediaTypeUtils.isImageContentType(mimeType)) {
            uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        } else if (MediaTypeUtils.isVideoContentType(mimeType)) {
            uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        } else if (MediaTypeUtils.isAudioContentType(mimeType)) {
            uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        } else {
            UiLog.reportAssertException(new IllegalStateException("Invalid mime type: " + mimeType));
        }

        return getUriFromFilePath(uri, filePath);
    }

    /**
     * Get the mime type of a given file path
     *
     * @param filePath the path of the file
     * @return the mime type or {@code null} if it is not possible to get it
     */
    @Nullable
    public static MimeType getMimeTypeFromPath(@NonNull final String filePath) {
        MimeType mimeType = null;
        final String extension = MimeTypes.getExtensionFromUrl(filePath);
        final MimeTypeMap mapper = MimeTypeMap.getSingleton();
        // Lowercased independently of the locale so an upper-case extension such as "JPG" finds the same
        // entry as "jpg". Unknown extensions give null.
        final String mimeTypeStr = mapper.getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        if (mimeTypeStr != null) {
            mimeType = new MimeType(mimeTypeStr);
        }
        return mimeType;
    }

    /**
     * Method used to get the Uri of a specific file
     *
     * @param contentUri the Uri corresponding to the media type of the file
     * @param path       the path of the file
     * @return the Uri associated with the file if it was inserted inside media store, <code>null</code> otherwise
     */
    @Nullable
    public static Uri getUriFromFilePath(@Nullable final Uri contentUri, @NonNull final String path) {
        // Matches rows whose DATA column equals the path exactly. The path goes in as a selection
        // argument, not into the SQL text.
        final String selection = MediaStore.MediaColumns.DATA + "=?";
        final String[] projection = {MediaStore.MediaColumns._ID};
        final Cursor cursor = ContentResolverWrapper.query(contentUri, projection, selection, new String[]{path});
        if (cursor == null) {
            UiLog.error("MediaHandler", "getUriFromFilePath", "Failed to obtain cursor. filePath=" + path);
            return null;
        }

        // No matching row gives null. The cursor is closed on every path once it has been
        // obtained.
        if (!cursor.moveToFirst()) {
            UiLog.warn("MediaHandler", "getUriFromFilePath", "Failed to move cursor. filePath=" + path);
            AppUtils.closeQuietly(cursor);
            return null;
        }

        // Column 0 is the only projected column, _ID. Only the first matching row is used.
        final int rowId = cursor.getInt(0);
        AppUtils.closeQuietly(cursor);

        // Example: contentUri ".../images/media" and rowId 42 give ".../images/media/42".
        return Uri.withAppendedPath(contentUri, String.valueOf(rowId));
    }

    /**
     * Checks if the path can be handled by the manager.
     *
     * @param filePath Path of the stored file
     * @return <code>true</code> if the path can be handled, otherwise <code>false</code>
     */
    @WorkerThread
    @Override
    @Deprecated
    public final boolean canHandle(@NonNull final String filePath) {
        // True only when the path's extension maps to an image, video or audio type.
        final MimeType mimeType = getMimeTypeFromPath(filePath);
        return MediaTypeUtils.isImageContentType(mimeType)
                || MediaTypeUtils.isVideoContentType(mimeType)
                || MediaTypeUtils.isAudioContentType(mimeType);
    }

    @Nullable
    @Override
    public final Uri getThumbnailUri(@NonNull final String filePath) {
        // The path is first resolved through the file locator; an unknown path gives null.
        final File file = FileLocatorHolder.getInstance().getFile(filePath);
        if (file == null) {
            return null;
        }
        return this.getLegacyUri(file.getPath());
    }

    /**
     * Get the URI of a given file path
     *
     * @param filePath the path of the file
     * @return the URI, <code>null</code> otherwise
     */
    @Nullable
    @Override
    @WorkerThread
    public final Uri getLegacyUri(@NonNull final String filePath) {
        Uri contentUri;
        final MimeType mimeType = getMimeTypeFromPath(filePath);
        // The external store is searched first, then the internal one.
        contentUri = AudioFocusHelper.getExternalContentUri(mimeType);
        Uri uri = getUriFromFilePath(contentUri, filePath);
        if (uri == null) {
            uri = getInternalMediaUri(mimeType, filePath);
        }

        return uri;
    }

    /**
     * Gets a MediaMetadataRetriever for a given file path
     *
     * @param context  the context
     * @param filePath the path of the file
     * @return the MediaMetadataRetriever, or {@code null} if it is not possible to get one
     */
    @Nullable
    @Override
    @WorkerThread
    public final MediaMetadataRetriever createRetriever(@NonNull final Context context,
                                                        @NonNull final String filePath) {
        // The data source is the content URI, not the raw path. The caller owns the returned
        // retriever and must release it.
        final Uri uri = this.getLegacyUri(filePath);
        if (uri == null) {
            return null;
        }

        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            return mediaMetadataRetriever;
        } catch (final RuntimeException e) {
            try {
                mediaMetadataRetriever.release();
            } catch (final Exception ignored) {
                // Nothing more can be done with a retriever that fails to release.
            }
            UiLog.error("MediaHandler", "getMetadataRetriever", "Unable to set data source. " +
                    "uri=" + uri + " | error message: " + e.getMessage());
            return null;
        }
    }

    @Nullable
    @Override
    @WorkerThread
    public final ParcelFileDescriptor openFileDescriptor(@NonNull final File file, final int modeFlags) {
        final Uri uri = this.getLegacyUri(file.getPath());
        if (uri == null) {
            return null;
        }

        try {
            final ContentResolver contentResolver = ContentResolverWrapper.getContentResolver();
            final String mode;
            // Only the three exact flag values are mapped. Combined flags, e.g. read-only with
            // create, fall to the default.
            switch (modeFlags) {
                case ParcelFileDescriptor.MODE_READ_ONLY:
                    mode = "r";
                    break;
                case ParcelFileDescriptor.MODE_WRITE_ONLY:
                    mode = "w";
                    break;
                case ParcelFileDescriptor.MODE_READ_WRITE:
                    mode = "rw";
                    break;

                default:
                    // Unsupported modes fall back to read only
                    mode = "r";
                    UiLog.reportAssertException(new IllegalStateException("Unsupported open mode: " + modeFlags));
            }

            // A row that exists but whose file cannot be opened ends as null through the
            // FileNotFoundException branch.
            return contentResolver.openFileDescriptor(uri, mode, null);
        } catch (final FileNotFoundException e) {
            UiLog.error("MediaHandler", "getFileDescriptor", "Failed to create connection: "
                    + "uri=" + uri
                    + ", error message=" + e.getMessage());
            return null;
        }
    }

    @WorkerThread
    @Override
    public final boolean isSupported(final @NonNull String filePath) {
        // Unresolvable paths are unsupported; others are judged by their extension.
        final File file = FileLocatorHolder.getInstance().getFile(filePath);
        if (file == null) {
            return false;
        }
        return this.canHandle(file.getPath());
    }

    @Nullable
    @Override
    public final Uri resolveUri(@NonNull final String filePath, @Nullable final String mimeType) {
        // Uses the given mime type instead of deriving one from the path's extension.
        final MimeType type = new MimeType(mimeType);
        final Uri contentUri = AudioFocusHelper.getExternalContentUri(type);
        Uri uri = getUriFromFilePath(contentUri, filePath);
        if (uri == null) {
            uri = getInternalMediaUri(type, filePath);
        }

        return uri;
    }

}
