package unnamed

import com.dortatra.wcl.URI

/**
 * Answer of the unblock dialog shown when a message with a subject is sent to a blocked peer from
 * the composer: once the peer is unblocked the message is sent again.
 */
class BlockedSendWithSubjectCallback(
    private val fragment: SingleChatComposerFragment,
    private val subject: String,
    private val message: String,
    private val attachments: List<*>?,
    private val simSlotId: Int,
    private val showConfirmation: Boolean
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        if (addedToBlackList) {
            fragment.runOnUiThread(Runnable {
                fragment.sendMessageWithSubject(simSlotId, subject, message, attachments, false, showConfirmation)
            })
        }
    }
}
