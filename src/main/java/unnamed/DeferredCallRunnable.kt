/*
 * Runnable passing its stored shouldPause flag to owner.onDeferredCall.
 */
package unnamed

class DeferredCallRunnable(
    val owner: DownloadProgressFragment,
    val shouldPause: Boolean
) : Runnable {

    override fun run() {
        owner.onDeferredCall(shouldPause)
    }
}
