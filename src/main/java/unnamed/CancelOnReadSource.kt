/*
 * Drops a pushed stream: skips its bytes in the source buffer, sends a CANCEL reset for the stream
 * id and removes it from the connection.
 */
package unnamed

import java.io.IOException

class CancelOnReadSource(name: String, @JvmField val connection: FileTransfer, @JvmField val streamId: Int,
                         @JvmField val source: Buffer2, @JvmField val byteCount: Int, flag: Boolean) : Task(name, true) {
    override fun runOnce(): Long {
        try {
            // the pushed bytes are discarded and the stream is reset
            source.skip(byteCount.toLong())
            connection.writer.rstStream(streamId, ErrorCode.CANCEL)
            // Removal happens under the connection's monitor; an IOException from skip or reset
            // silently skips the remaining steps.
            synchronized(connection) { connection.streams.remove(streamId) }
        } catch (ignored: IOException) {
        }

        return -1L
    }

}
