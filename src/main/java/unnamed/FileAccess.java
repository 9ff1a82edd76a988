package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

/**
 * Reaches local files through the resolver that handles them: files in the app's own folders
 * (AppFileHandler, content://...WmcFileProvider), media files (MediaHandler, the MediaStore) and
 * other files on the external storage (ExternalFileLegacyHandler, the FileProvider), asked in
 * that order.
 */
public final class FileAccess {

    private static final String TAG = "FileAccess";

    public static final FileAccess instance = new FileAccess();

    private final List<MediaFileResolver> resolvers =
            Arrays.asList(new AppFileHandler(), new MediaHandler(), new ExternalFileLegacyHandler());

    private FileAccess() {
    }

    /**
     * @return the resolver that handles the file at the given path, or null when none does
     */
    @Nullable
    @WorkerThread
    public MediaFileResolver lookup(@NonNull final String path) {
        for (final MediaFileResolver resolver : resolvers) {
            if (resolver.canHandle(path)) {
                return resolver;
            }
        }
        return null;
    }

    /**
     * Opens a file with the given {@link ParcelFileDescriptor} mode, through its resolver when it
     * has one.
     */
    @Nullable
    @WorkerThread
    public ParcelFileDescriptor openFileDescriptor(@NonNull final File file, final int mode) {
        final MediaFileResolver resolver = lookup(file.getPath());
        if (resolver != null) {
            return resolver.openFileDescriptor(file, mode);
        }
        try {
            return ParcelFileDescriptor.open(file, mode);
        } catch (final FileNotFoundException e) {
            UiLog.error(TAG, "openFileDescriptor", "Failed to open file: path=" + file.getPath()
                    + ", error message=" + e.getMessage());
            return null;
        }
    }

    /**
     * Opens the stored file with the given id.
     */
    @Nullable
    @WorkerThread
    public ParcelFileDescriptor openFileDescriptor(final int mode, @NonNull final String fileId) {
        final File file = FileLocatorHolder.getInstance().getFile(fileId);
        if (file == null) {
            UiLog.warn(TAG, "openFileDescriptor", "No file for fileId=" + fileId);
            return null;
        }
        return openFileDescriptor(file, mode);
    }

    /**
     * @return a metadata retriever for the media file, or null when no resolver handles it
     */
    @Nullable
    @WorkerThread
    public MediaMetadataRetriever createMetadataRetriever(@NonNull final Context context, @NonNull final String path) {
        final MediaFileResolver resolver = lookup(path);
        return resolver == null ? null : resolver.createRetriever(context, path);
    }

    /**
     * @return the URI that other apps may open for the stored file with the given id
     */
    @Nullable
    @WorkerThread
    public Uri getUri(@NonNull final String fileId) {
        final File file = FileLocatorHolder.getInstance().getFile(fileId);
        return file == null ? null : getUri(file.getPath(), MediaTypeUtils.getMimeType(file.getPath()));
    }

    /**
     * @return the URI that other apps may open for the file at the given path, or null when no
     * resolver handles it
     */
    @Nullable
    @WorkerThread
    public Uri getUri(@NonNull final String path, @Nullable final String mimeType) {
        final MediaFileResolver resolver = lookup(path);
        if (resolver == null) {
            UiLog.warn(TAG, "getUri", "No resolver for path=" + path);
            return null;
        }
        return resolver.resolveUri(path, mimeType);
    }
}
