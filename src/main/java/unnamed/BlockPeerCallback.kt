package unnamed

import com.dortatra.wcl.URI
import com.dortatra.wcl.api.PeerAPI

/**
 * Result of a block request for [peer], handed on to the listener of the request when there is
 * one.
 */
class BlockPeerCallback(private val listener: BlackListListener?, private val peer: URI?) : PeerAPI.PeerOperationCallback {

    override fun onOperationFinished(uri: URI, success: Boolean) {
        UiLog.debug("BlackListManager", "block.onOperationFinished", "peer=$peer success=$success")
        listener?.onTransferUpdated(uri, success)
    }
}
