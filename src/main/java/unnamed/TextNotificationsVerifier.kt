/*
 * Decides whether a chat message should produce a notification and returns a Callback<Boolean>
 * that may be filled later. Only incoming messages that are not yet displayed can pass. Group
 * messages are checked for muting against notify-if-mentioned and for being the open chat. Other
 * messages are checked for a blocked peer, SMS without SMS over IP, and being the open chat. Every
 * rejection returns an immediate false holder. Surviving messages go through the asynchronous
 * shouldMuteChatNotification, whose callback fills the result.
 */
package unnamed

import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.GroupChatMessage

class TextNotificationsVerifier(val junkController: ChatMessageJunkHandler)
    : NotificationPolicy<ChatMessage>() {

    override fun isEnabled() = true

    override fun getController(): CalendarBuilderBase<in ChatMessage> = junkController

    override fun meetsShowingConditions(verifyParams: EventParams<ChatMessage>): Callback<Boolean> {
        val type: ChatMessage = verifyParams.value

        // Non-null values in verifyParams take precedence: enabled replaces the message's
        // displayed flag and visible replaces the chatbot check.
        val displayed = verifyParams.enabled ?: type.displayed
        val chatbot = verifyParams.visible ?: ChatbotsUtils.isChatbotValid(type.peer)

        // Outgoing or already displayed messages skip every check and get the false result at the
        // end.
        if (!displayed && type.incoming) {
            if (type is GroupChatMessage) {
                // The peer's conversation id must resolve, or the !! throws NullPointerException.
                val peerNotifyIfMentioned: Boolean = (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl)
                    .getBoolean(ConversationIdMapper.toConversationId(type.peer)!!, "PREFERENCE_NOTIFY_IF_MENTIONED", false)!!
                val globalNotifyIfMentioned: Boolean = (SettingsManager.getInstance() as AppSettingsManager)
                    .getSettingValueOrDefault(AppSettingKey.notificationNotifyIfMentioned)
                // Either setting is enough. For example, peer false and global true gives true, so
                // even a muted group chat goes on to the current-chat check and the asynchronous
                // mute check.
                val notifyIfMentioned = peerNotifyIfMentioned || globalNotifyIfMentioned

                return if (!notifyIfMentioned
                    && ConversationRegistry.getInstance().isGroupChatMuted) {
                    // Group chat is muted, don't show
                    UiLog.trace("TextNotificationsVerifier", "meetsShowingConditionsForIncomingGcMessage",
                        "GC muted and should not notify if mentioned")
                    ParcelWriter.createValueHolder(false)
                } else {
                    val groupChatURI = type.groupChatURI
                    if (ChatUtils.isCurrentChat(groupChatURI)) {
                        // User is in the chat
                        UiLog.trace("TextNotificationsVerifier", "meetsShowingConditionsForIncomingGcMessage",
                            "User is currently in the chat")
                        ParcelWriter.createValueHolder(false)
                    } else {
                        // result starts empty and is filled by GcMutedCheckCallback once
                        // shouldMuteChatNotification is ready; the caller receives it before then.
                        val result = Callback<Boolean>(null)
                        NotificationUtils.shouldMuteChatNotification(type, notifyIfMentioned, chatbot).whenReady(
                            GcMutedCheckCallback(result, groupChatURI)
                        )
                        result
                    }
                }

            } else if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(type.peer)) {
                UiLog.trace("TextNotificationsVerifier", "meetsShowingConditions", "Blocked peer= " + type.peer)
                return ParcelWriter.createValueHolder(false)
            } else if (type.tech == 2 && !ServiceFeatures.isSmsOverIpEnabled()) {
                UiLog.trace("TextNotificationsVerifier", "meetsShowingConditions",
                    "An SMS was received, but SMS is not available on this app")
                return ParcelWriter.createValueHolder(false)
            } else if (ChatUtils.isCurrentChat(type.peer)) {
                UiLog.trace("TextNotificationsVerifier", "meetsShowingConditions",
                    "The user's chat is currently in foreground")
                return ParcelWriter.createValueHolder(false)
            }

            // One-to-one messages that pass the checks above go through the same asynchronous mute
            // check, with notify-if-mentioned always false.
            val result = Callback<Boolean>(null)
            NotificationUtils.shouldMuteChatNotification(type, false, chatbot).whenReady(
                NotificationMuteCallback(type, result)
            )
            return result
        }

        UiLog.trace("TextNotificationsVerifier", "meetsShowingConditions", "Outgoing message or message already displayed")
        return ParcelWriter.createValueHolder(false)
    }
}
