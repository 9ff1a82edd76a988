package unnamed

import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.FileTransferInfo

class FileNotificationVerifier(@JvmField val junkController: FileTransferPolicy) :
    BaseNotificationVerifier<FileTransferInfo>() {
    override fun meetsShowingConditions(verifyParams: EventParams): PendingResult<Boolean> {
        val transfer: FileTransferInfo = verifyParams.item as FileTransferInfo

        // Values set in verifyParams take precedence. A null value falls back to the transfer's
        // own state.
        val isDisplayed = verifyParams.displayed ?: transfer.isDisplayed
        val isValidSender = verifyParams.validSender ?: ChatbotsUtils.isChatbotValid(transfer.peer)
        // A blocked peer is never notified, whatever its display state.
        if ((BlackListManager.getInstance() as BlackListChecker).isPeerBlocked(transfer.peer)) {
            UiLog.trace("FileNotificationsVerifier",
                "meetsShowingConditions", "Peer is blocked " + transfer.peer)
            return PendingResult(false)
        }
        // Only incoming, undisplayed transfers can notify. Outgoing ones also end in false under
        // the "Already displayed" log.
        if (transfer.isIncoming && !isDisplayed) {
            if (ChatUtils.isUserInChat(transfer.peer)) {
                UiLog.trace("FileNotificationsVerifier",
                    "meetsShowingConditions", "User is currently in the chat")
                return PendingResult(false)
            }
            // Completed later by FileNotificationCallback. A non-zero RCS mode with a non-XMS
            // transfer gives true, and otherwise the peer's notification setting decides.
            val task: PendingResult<Boolean> = PendingResult(null)
            (if (ChatUtilsInternal.getRcsMode() != 0 && transfer.tech !== FileTransferInfo.Tech.FT_TECH_XMS)
                PendingResult(true)
            else
                NotificationUtils.checkPeerNotification(transfer.peer, isValidSender)
                    ).then(FileNotificationCallback(task))
            return task
        }
        UiLog.trace("FileNotificationsVerifier",
            "meetsShowingConditions", "Already displayed")
        return PendingResult(false)
    }

    override val isEnabled: Boolean
        get() = true

    override fun getJunkController(): JunkController = junkController
}
