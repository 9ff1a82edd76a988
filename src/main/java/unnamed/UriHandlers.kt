package unnamed

import android.content.Context
import android.net.Uri
import java.io.InputStream

/**
 * The handlers of the kinds of uri that backups and shared files are read from and written to:
 * Downloads documents (raw ones first), external storage documents, content uris, file uris and
 * http uris. Each query goes to the first handler that can handle the uri; with none, the missing
 * handler is reported and a neutral value returned.
 */
object UriHandlers {

    /**
     * In the order they are asked: a more specific handler comes before the one it narrows.
     */
    @JvmField
    val handlers: List<UriHandler> = listOf(
        DownloadsRawDocumentUriHandler(),
        DownloadsDocumentUriHandler(),
        ExternalStorageUriHandler(),
        ContentUriHandler(),
        FileUriHandler(),
        HttpUriHandler()
    )

    private fun handlerFor(context: Context, uri: Uri): UriHandler? {
        val handler = handlers.firstOrNull { it.canHandle(context, uri) }
        if (handler == null) {
            AppLogger.logException(IllegalStateException("No handler found for uri: $uri"))
        }
        return handler
    }

    @JvmStatic
    fun exists(context: Context, uri: Uri): Boolean {
        return handlerFor(context, uri)?.exists(context, uri) ?: false
    }

    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String {
        return handlerFor(context, uri)?.getDisplayName(context, uri) ?: ""
    }

    @JvmStatic
    fun getFileSize(context: Context, uri: Uri): Long {
        return handlerFor(context, uri)?.getSize(context, uri) ?: 0L
    }

    @JvmStatic
    fun getLastModified(context: Context, uri: Uri): Long {
        return handlerFor(context, uri)?.getLastModified(context, uri) ?: 0L
    }

    @JvmStatic
    fun getFilePath(context: Context, uri: Uri): String {
        return handlerFor(context, uri)?.getFilePath(context, uri) ?: ""
    }

    @JvmStatic
    fun delete(context: Context, uri: Uri): Boolean {
        return handlerFor(context, uri)?.deleteFile(context, uri) ?: false
    }

    /**
     * Null when no handler can handle the uri or the stream can't be opened.
     */
    @JvmStatic
    fun openStream(context: Context, uri: Uri): InputStream? {
        return handlerFor(context, uri)?.openInputStream(context, uri)
    }
}
