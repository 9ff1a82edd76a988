/*
 * Runs one of two jobs chosen by kind. Kind 0 revokes and resends every entry for the payload's
 * RevokeState target. Any other kind treats the payload as a FileTransferInfo and records it as an
 * unchecked message unless the relevant peer is a chatbot.
 */
package unnamed

import com.lanretix.android.cmail.chats.revoke.RevokeManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

class RevokeOrNotifyTask(@JvmField val requestId: Int, @JvmField val kind: Int, @JvmField val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val state = payload as RevokeState
                RevokeManager.getInstance().revokeAndResendAllEntries(state.target, requestId)
            }
            else -> {
                val file = payload as FileTransferInfo
                val uri: URI
                // In a group chat the sender, not the group URI, is checked against chatbots. The
                // unchecked record still stores the group peer.
                if (GroupChatUtils.isGroupChatURI(file.getPeer())) {
                    uri = file.getFrom()
                } else {
                    uri = file.getPeer()
                }

                if (ChatbotsUtils.isChatbotValid(uri)) {
                    val msg = "Ignoring file=" + file.id + ", type=" + requestId
                    UiLog.debug("UncheckedMessagesManager",
                        "handleNewFileTransferMessage.runnable", msg)
                    return
                }

                val historyId = HistoryID(requestId, file.getId())
                UncheckedMessagesTracker.recordUncheckedMessage(historyId, file.getPeer())
            }
        }
    }
}
