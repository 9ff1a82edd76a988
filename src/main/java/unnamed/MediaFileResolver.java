package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;

/**
 * All methods are marked as worker-thread calls and may do file or media I/O.
 */
public interface MediaFileResolver {
    /**
     * Checks if the resolver can handle the specified {@code mimeType}.
     * @param mimeType to check
     * @return {@code true} if resolver can resolve specified MIME type
     * or {@code false} otherwise
     */
    @Deprecated
    @WorkerThread
    boolean canHandle(@NonNull String mimeType);

    /**
     * Returns a URI for the shot thumbnail from provided file
     * @param path which thumbnail is resolved
     * @return the URI if the resolver is able to return it
     */
    @Nullable
    @WorkerThread
    Uri resolveUri(@NonNull String path, @Nullable String mimeType);

    /**
     * Returns a URI to show a thumbnail from provided file.
     *
     * @param path which thumbnail is resolved
     * @return the URI if the resolver is able to return it
     */
    @Nullable
    @WorkerThread
    Uri getLegacyUri(@NonNull String path);

    /**
     * Returns a URI to show a thumbnail from provided file.
     *
     * @param path which thumbnail is resolved
     * @return the URI if the resolver is able to return it
     */
    @Deprecated
    @Nullable
    @WorkerThread
    Uri getThumbnailUri(@NonNull String path);

    /**
     * Create media metadata retriever for accessing information about the resolver media file.
     * @param context the context to use for creation of the retriever
     * @return instance of {@link MediaMetadataRetriever} or {@code null}
     * if resolver was not able to create it
     */
    @Nullable
    @WorkerThread
    MediaMetadataRetriever createRetriever(@NonNull Context context, @NonNull String path);

    /**
     * Opens the file with the given mode; returns null when the resolver cannot open it.
     */
    @Nullable
    @WorkerThread
    ParcelFileDescriptor openFileDescriptor(@NonNull File path, int mode);

    /**
     * Checks if the specified MIME type is supported on the device
     * for specified operation
     *
     * @param mimeType to check
     * @return {@code true} if the MIME type is supported or {@code false} otherwise
     */
    @WorkerThread
    boolean isSupported(@NonNull String mimeType);
}
