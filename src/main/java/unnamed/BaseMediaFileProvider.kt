package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor

import androidx.annotation.WorkerThread

import java.io.File
import java.io.FileNotFoundException

/**
 * Base class for media file providers.
 */
abstract class BaseMediaFileProvider : MediaFileResolver {

    /**
     * Called to obtain a [Uri] for a stored file.
     *
     * @param fileId the file wit ID
     * @return a `file://` URI for the file, or null if the file is not found
     */
    @WorkerThread
    final override fun getThumbnailUri(fileId: String): Uri? =
            (FileLocatorHolder.getInstance() as FileManagerImpl)
                .getFile(fileId)?.let(Uri::fromFile)

    /**
     * Called to obtain a [Uri] for a file available on the file system.
     *
     * @param filePath full path to media file
     * @return `file://full-path` for example
     */
    @WorkerThread
    final override fun getLegacyUri(filePath: String): Uri? {
        UiLog.debug(
                logTag,
                "getUri",
                "filePath=$filePath"
        )
        // The path is not checked for existence, so a URI is returned even when no file is there.
        return Uri.fromFile(File(filePath))
    }

    /**
     * @return the metadata retriever or null if an error has occurred
     */
    @WorkerThread
    final override fun createRetriever(context: Context, filePath: String): MediaMetadataRetriever? {
        // Any RuntimeException from creating the retriever or setting its data source, such as an
        // unreadable path, gives null instead of throwing.
        var retriever: MediaMetadataRetriever? = null

        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(filePath)
        }
        catch (e: RuntimeException) {
            UiLog.warn(
                    logTag,
                    "getMetadataRetriever",
                    "Failed to obtain metadata retriever. filePath=$filePath | messager=${e.message}"
            )
            // A retriever created before the failure is released here before being dropped.
            retriever?.release()
            retriever = null
        }

        return retriever
    }

    /**
     * Attempts to obtain a file descriptor for a local file.
     *
     * @param resource the local file
     * @param mode the access mode, see [ParcelFileDescriptor]'s `MODE_*` constants
     * @return the file descriptor corresponding to the file, or null on failure
     */
    @WorkerThread
    final override fun openFileDescriptor(resource: File, mode: Int): ParcelFileDescriptor? {
        var fileDescriptor: ParcelFileDescriptor? = null
        LogHelper.debug(
                resource.path, "Generating ParcelFileDescriptor for ", logTag, "getFileDescriptor")
        try {
            // Only a FileNotFoundException is caught; a missing file or a mode the file does not
            // allow both lead to null.
            fileDescriptor = ParcelFileDescriptor.open(resource, mode)
        }
        catch (e: FileNotFoundException) {
            UiLog.error(
                    logTag,
                    "getFileDescriptor",
                    "Failed to get file descriptor: path=" + resource.path
                            + ", error message=" + e.message)
        }

        return fileDescriptor
    }

    /**
     * Returns a log tag.
     *
     * @return a log tag to be used in inherited methods
     */
    abstract val logTag: String
}
