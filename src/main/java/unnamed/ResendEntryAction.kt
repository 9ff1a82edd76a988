package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI

/**
 * Resends the entry once its peer, blocked when the resend was asked for, has been unblocked from
 * the dialog.
 */
class ResendEntryAction(
    private val controller: ChatActionsController,
    private val entry: HistoryEntry
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        // As for UnblockCallCallback, true means the unblock went through.
        if (addedToBlackList) {
            controller.resendEntry(entry)
        }
    }
}
