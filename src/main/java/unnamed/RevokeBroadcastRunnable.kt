package unnamed

import com.dortatra.wcl.URI
import com.lanretix.android.cmail.chats.revoke.RevokeManager

/**
 * Revokes the broadcast entries picked on the revoke info screen, off the UI thread: each map
 * holds entry ids (messages, files, locations) with the participants they were not delivered to.
 * With resend set, the revoked entries are sent again.
 */
class RevokeBroadcastRunnable(
    private val owner: RevokeInfoFragment,
    private val messages: Map<Int, List<URI>>,
    private val files: Map<Int, List<URI>>,
    private val locations: Map<Int, List<URI>>,
    private val resend: Boolean
) : Runnable {

    override fun run() {
        RevokeManager.getInstance().revokeBroadcastChat(owner.chatUri, messages, files, locations, resend, null)
    }
}
