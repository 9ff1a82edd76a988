/*
 * Wraps a response source to report download progress. Each read adds the bytes it returned to a
 * running total. The total, the content length and whether the end was reached then go to every
 * listener of the owning BackupApiClient.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressSource(
    val responseBody: CachingSource, delegate: Source
) : ForwardingSource(delegate) {
    var totalBytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            val bytesRead = super.read(sink, byteCount)
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            val done = bytesRead == -1L
            // The final -1 read adds nothing; e.g. reads of 4096 and then 2048 bytes, then -1,
            // report totals 4096, 6144 and 6144, the last with done true.
            totalBytesRead += if (done) 0 else bytesRead
            val contentLength = responseBody.source.contentLength()
            val progressManager = responseBody.decoder.owner as BackupApiClient
            for (listener in progressManager.listeners) {
                listener.onBackupProgress(true, totalBytesRead, contentLength, done)
            }

            return bytesRead
        } catch (e: IOException) {
            UiLog.warn("ProgressResponseBody", "source.read", "IOException found! Message=${e.message}")
            throw e
        }
    }
}
