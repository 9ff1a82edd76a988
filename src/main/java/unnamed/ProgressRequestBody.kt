/*
 * Streams the file behind a uri as an OkHttp request body and reports upload progress along the
 * way. contentLength asks UriHandlers for the file size. writeTo copies the stream to the sink in
 * 1024-byte chunks, and before each chunk is written it notifies every listener of the
 * BackupApiClient that owns the callback. A stream that can't be opened, or that fails while
 * reading, is logged and the exception is rethrown.
 */
package unnamed

import android.net.Uri
import com.dortatra.wcl.COMLibApp
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
    val contentType: MediaType?,
    val uri: Uri,
    val listener: StarredToggleCallback
) : RequestBody() {

    /**
     * The length is the size of the file behind the uri.
     */
    override fun contentLength(): Long {
        return UriHandlers.getFileSize(COMLibApp.getContext(), uri)
    }

    override fun contentType(): MediaType? {
        return contentType
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val uri = this.uri
        val callback = listener
        val buffer = ByteArray(1024)
        var inputStream: InputStream? = null
        try {
            inputStream = UriHandlers.openStream(COMLibApp.getContext(), uri)

            if (inputStream == null) {
                UiLog.error(TAG, "writeTo", "Failed to obtain input stream. uri=$uri")
                // A missing stream throws, so the request fails rather than going out
                // with an empty body.
                throw IOException("Failed to obtain input stream. uri=$uri")
            }

            // done is true only when the running total equals this length exactly. For a 2500-byte
            // file the totals are 1024, 2048 and 2500, so only the third report says done. If the
            // size doesn't match the bytes actually read, done is never reported.
            val length = contentLength()
            var read: Int
            var total: Long = 0
            read = inputStream.read(buffer)
            while (read != -1) {
                total += read.toLong()
                val done = total == length
                // report the progress to every registered listener
                val notifier = callback.owner as BackupApiClient
                // The owner is cast on every chunk; an owner that is not a BackupApiClient throws
                // ClassCastException partway through the upload.
                for (progressListener in notifier.listeners) {
                    progressListener.onBackupProgress(false, total, length, done)
                }
                sink.write(buffer, 0, read)
                read = inputStream.read(buffer)
            }
        } catch (e: FileNotFoundException) {
            UiLog.warn(TAG, "writeTo", "FileNotFoundException found! Message=" + e.message)
            throw e
        } catch (e: IOException) {
            UiLog.warn(TAG, "writeTo", "IOException found! Message=" + e.message)
            throw e
        } finally {
            // This runs on success and on every exception path. inputStream may still be null here
            // if opening the stream threw.
            AppUtils.closeQuietly(inputStream)
        }
    }

    companion object {

        private val TAG = "ProgressRequestBody"
    }
}
