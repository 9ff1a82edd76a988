/*
 * Cancels one stream on a FileTransfer connection: it sends a reset with StreamErrorCode.CANCEL,
 * then removes the stream from the connection's map.
 */
package unnamed

import java.io.IOException

class StreamCancelTask(
    name: String,
    private val connection: FileTransfer,
    private val streamId: Int,
    private val responseHeaders: List<*>,
    inFinished: Boolean
)    : b36(name, true) {
    override fun a(): Long {
        val appRating = connection.appRating
        val httpHeaders = responseHeaders

        try {
            connection.writer.sendReset(streamId, StreamErrorCode.CANCEL)
            // The map changes while the connection's monitor is held. An IOException from the
            // reset also skips this removal.
            synchronized(connection) { connection.streams.remove(streamId) }
        } catch (e: IOException) {
            // Failures while sending the reset are ignored.
        }

        return -1L
    }
}
