package unnamed

import com.dortatra.wcl.URI

/**
 * Answer of the unblock dialog shown when a message is sent to a blocked peer from the composer:
 * once the peer is unblocked the message is sent again.
 */
class BlockedSendCallback(
    private val fragment: SingleChatComposerFragment,
    private val message: String,
    private val simSlotId: Int
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        if (addedToBlackList) {
            fragment.runOnUiThread(Runnable { fragment.sendMessage(message, simSlotId, false, ArrayList<Any>()) })
        }
    }
}
