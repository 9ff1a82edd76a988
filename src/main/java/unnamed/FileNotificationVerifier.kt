/*
 * Decides whether a file transfer notification is shown and returns the answer as a Boolean
 * callback. Blocked peers, transfers that are outgoing or already displayed, and incoming
 * transfers for the open chat yield false at once. The remaining incoming transfers depend on a
 * pending welcome wizard step or on the peer's mute setting.
 */
package unnamed

import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.FileTransferInfo

class FileNotificationVerifier(@JvmField val junkController: FileTransferPolicy) :
    NotificationPolicy<FileTransferInfo>() {
    override fun meetsShowingConditions(verifyParams: EventParams<FileTransferInfo>): Callback<Boolean> {
        val transfer: FileTransferInfo = verifyParams.value

        // Values set on the params take priority. A null value falls back to the transfer's own
        // displayed flag and to the chatbot validity check.
        val isDisplayed = verifyParams.enabled ?: transfer.isDisplayed
        val isValidSender = verifyParams.visible ?: ChatbotsUtils.isChatbotValid(transfer.peer)
        if ((BlackListManager.getInstance() as BlackListChecker).isPeerBlocked(transfer.peer)) {
            UiLog.trace("FileNotificationsVerifier",
                "meetsShowingConditions", "Peer is blocked " + transfer.peer)
            return ParcelWriter.createValueHolder(false)
        }
        // Outgoing transfers skip this block and reach the false result below.
        if (transfer.isIncoming && !isDisplayed) {
            if (ChatUtils.isCurrentChat(transfer.peer)) {
                UiLog.trace("FileNotificationsVerifier",
                    "meetsShowingConditions", "User is currently in the chat")
                return ParcelWriter.createValueHolder(false)
            }
            // The returned callback starts empty and is filled by FileNotificationCallback once
            // the chosen source is ready. A pending wizard step with non-XMS tech supplies a ready
            // true instead of the mute lookup.
            val task: Callback<Boolean> = Callback(null)
            (if (WelcomeWizard.getPendingWizardStep() != 0 && transfer.tech !== FileTransferInfo.Tech.FT_TECH_XMS)
                ParcelWriter.createValueHolder(true)
            else
                NotificationUtils.shouldMuteChatNotificationForPeer(transfer.peer, isValidSender)
                    ).whenReady(FileNotificationCallback(task))
            return task
        }
        UiLog.trace("FileNotificationsVerifier",
            "meetsShowingConditions", "Already displayed")
        return ParcelWriter.createValueHolder(false)
    }

    override fun isEnabled(): Boolean = true

    override fun getController(): CalendarBuilderBase<in FileTransferInfo> = junkController
}
