package unnamed

import java.io.IOException

class StreamCancelTask2(
    name: String,
    val connection: Http2Connection,
    val streamId: Int,
    val requestHeaders: List<*>?
) : Task(name, true) {
    /**
     * Cancels a stream by sending RST_STREAM with CANCEL and then drops its id from the pending
     * push requests under the connection lock. Returning -1 means the task is not rescheduled.
     */
    override fun runOnce(): Long {
        // Push requests are always refused.
        try {
            connection.writer.rstStream(streamId, ErrorCode.CANCEL)
            synchronized(connection) { connection.currentPushRequests.remove(streamId) }
        } catch (ignored: IOException) {
        }
        return -1L
    }
}
