/*
 * Decides whether a chatbot message may raise a notification, answering through a
 * Callback<Boolean>. A blocked peer, an already displayed message or the peer's chat being in the
 * foreground each give an immediate false. Otherwise the answer waits on a mute check, or on an
 * immediate true while a welcome wizard step is pending. ChatbotMessageShowingCallback turns that
 * result into the returned callback's value.
 */
package unnamed

import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.ChatbotMessage

class ChatbotMessageNotificationsVerifier(private val junkController: CalendarBuilderBase<in ChatbotMessage>) : NotificationPolicy<ChatbotMessage>() {
    override fun isEnabled() = true
    override fun getController(): CalendarBuilderBase<in ChatbotMessage> = junkController
    override fun meetsShowingConditions(verifyParams: EventParams<ChatbotMessage>): Callback<Boolean> {
        val msg = verifyParams.value
        // A visible value supplied in the params takes precedence over looking up whether the
        // chatbot is valid.
        val isChatbotValid = verifyParams.visible ?: ChatbotsUtils.isChatbotValid(msg.peer)
        // The checks run in order, so a blocked peer is rejected before the displayed and
        // foreground checks.
        when {
            (BlackListManager.getInstance() as BlackListChecker).isBlocked(msg.peer) -> {
                UiLog.trace(TAG, "meetsShowingConditions",
                        "Blocked peer= ${msg.peer}")
                return ParcelWriter.createValueHolder(false)
            }
            msg.displayed -> {
                UiLog.trace(TAG, "meetsShowingConditions",
                        "Outgoing message or message already displayed")
                return ParcelWriter.createValueHolder(false)
            }
            ChatUtils.isCurrentChat(msg.peer) -> {
                UiLog.trace(TAG, "meetsShowingConditions",
                        "The user's chat is currently in foreground")
                return ParcelWriter.createValueHolder(false)
            }
            else -> {
                // The returned callback starts empty and is filled only when the chosen check
                // completes.
                val chatbotMessageShowingCallback = Callback<Boolean>(null)
                val checkIncompleteRegestration = (WelcomeWizard.getPendingWizardStep() != 0)
                (if (checkIncompleteRegestration) ParcelWriter.createValueHolder(true)
                else NotificationUtils.shouldMuteChatNotificationForPeer(msg.peer, isChatbotValid))
                        .whenReady(ChatbotMessageShowingCallback(msg, chatbotMessageShowingCallback))
                return chatbotMessageShowingCallback
            }
        }
    }

    companion object {
        private const val TAG = "ChatbotMessageNotificationsVerifier"
    }
}
