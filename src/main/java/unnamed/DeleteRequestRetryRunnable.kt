/*
 * Runnable that calls owner.doDeleteRequest with the index it was given.
 */
package unnamed

class DeleteRequestRetryRunnable(
    private val owner: ChatMessageController,
    private val index: Int
) : Runnable {
    override fun run() {
        owner.doDeleteRequest(index)
    }
}
