package unnamed

import com.dortatra.wcl.URI

/**
 * Action of the block row of the chat details: blocks the peer, or unblocks it when it is blocked
 * already.
 */
class BlockPeerCallbacks(private val peer: URI) : CustomRequest.MenuAction() {

    override fun handle(parentFragment: ResultForwardingFragment) {
        ChatBlockUtils.blockAndReport(peer, null)
    }
}
