/*
 * Reports a reset for one request to the client's observer, then removes that request from
 * pendingRequests while holding the client's lock.
 */
package unnamed

class CancelPendingTask(
    tag: String,
    private val client: FileTransfer,
    private val requestId: Int,
    private val resultCode: ErrorCode
) : NamedRunnable(tag, true) {

    override fun execute(): Long {
        client.observer.onReset(requestId, resultCode)
        synchronized(client) {
            client.pendingRequests.remove(requestId)
        }
        return -1L
    }
}
