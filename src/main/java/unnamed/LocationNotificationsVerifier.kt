/*
 * Decides whether an incoming location message should raise a notification, and returns the answer
 * as a Callback<Boolean>. The quick checks (direction, read state, blocked peer, currently open
 * chat) answer false at once. Otherwise the answer comes from a mute check, whose result is handed
 * to LocationMutedCheck together with the holder returned to the caller.
 */
package unnamed

import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.Location

class LocationNotificationsVerifier(private val junkController: FileTransferPolicy) : NotificationPolicy<Location>() {

    override fun isEnabled(): Boolean {
        return true
    }

    override fun getController(): CalendarBuilderBase<in Location> {
        return junkController
    }

    override fun meetsShowingConditions(verifyParams: EventParams<Location>): Callback<Boolean> {
        val location = verifyParams.value
        // Values already set on verifyParams override the message's displayed state and the
        // chatbot check; only a null falls back to them.
        val isRead = verifyParams.enabled ?: location.isDisplayed()
        val isBot = verifyParams.visible ?: ChatbotsUtils.isChatbotValid(location.getPeer())
        if (!location.isIncoming() || isRead) {
            return ParcelWriter.createValueHolder(false)
        }
        if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(location.getPeer())) {
            UiLog.trace("LocationNotificationsVerifier", "meetsShowingConditions", "Blocked peer= " + location.getPeer())
            return ParcelWriter.createValueHolder(false)
        }
        if (ChatUtils.isCurrentChat(location.getPeer())) {
            UiLog.trace("LocationNotificationsVerifier", "meetsShowingConditions", "User is currently in the chat")
            return ParcelWriter.createValueHolder(false)
        }
        val isGroupChat = GroupChatUtils.isGroupChatURI(location.getPeer()) || location.getTech() === FileTransferInfo.Tech.FT_TECH_NONE

        val promiseHolder = Callback<Boolean>(null)
        // While a wizard step is pending, every tech other than FT_TECH_XMS counts as muted, and
        // the per-peer setting is not consulted.
        val mutePromise: Callback<Boolean> = if (WelcomeWizard.getPendingWizardStep() != 0 && location.getTech() !== FileTransferInfo.Tech.FT_TECH_XMS) {
            ParcelWriter.createValueHolder(true)
        } else {
            NotificationUtils.shouldMuteChatNotificationForPeer(location.getPeer(), isBot)
        }
        mutePromise.whenReady(LocationMutedCheck(promiseHolder))
        return promiseHolder
    }

}
