package unnamed

import com.dortatra.wcl.URI

/**
 * Work task that reports the answer of the block confirmation dialog: whether [uri] is now on the
 * blacklist. [kind] is 0 for every caller; it has no other use.
 */
class DialogResultRunnable(
    private val listener: BlackListListener,
    private val uri: URI,
    private val blocked: Boolean,
    val kind: Int
) : Runnable {

    override fun run() {
        listener.onTransferUpdated(uri, blocked)
    }
}
