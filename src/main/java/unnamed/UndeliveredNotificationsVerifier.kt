/*
 * Decides whether an undelivered-message notification should appear for a chat message. The checks
 * run in a fixed order, and the first one that fails returns a false holder after a trace log. A
 * true holder comes back only when all the checks pass. Its controller is a single
 * UndeliveredMessageHandler instance created with the verifier.
 */
package unnamed

import com.lanretix.android.cmail.blacklist.BlackListManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.URI

class UndeliveredNotificationsVerifier : NotificationPolicy<ChatMessage>() {

    /**
     * Created once per verifier, so getController always hands back the same handler.
     */
    val handler = UndeliveredMessageHandler()

    override fun getController(): CalendarBuilderBase<in ChatMessage> = handler

    /**
     * Reports the policy as disabled unconditionally.
     */
    override fun isEnabled(): Boolean
        = false

    override fun meetsShowingConditions(verifyParams: EventParams<ChatMessage>): Callback<Boolean> {
        val undeliveredMessage = verifyParams.value

        // Incoming messages are rejected first, before any state or network checks.
        if (undeliveredMessage.incoming) {
            UiLog.trace(TAG, "meetsShowingConditions", "Incoming message")
            return ParcelWriter.createValueHolder(false)
        }

        // The message passes only if it timed out or failed; a message in either state continues.
        if (undeliveredMessage.timeoutState != ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT
            && undeliveredMessage.state != ChatMessage.State.STATE_FAILED
        ) {
            UiLog.trace(TAG, "meetsShowingConditions", "Message is not timed out or failed")
            return ParcelWriter.createValueHolder(false)
        }

        if (URI.Schema.fromString(undeliveredMessage.peer.scheme) == URI.Schema.SCHEMA_SMS) {
            UiLog.trace(TAG, "meetsShowingConditions", "Is SMS")
            return ParcelWriter.createValueHolder(false)
        }

        undeliveredMessage.tech

        // A false result from this feature check rejects the message whether or not the rest would
        // pass.
        if (!ServiceFeatures.isSmsOverIpAllowed()) {
            UiLog.trace(TAG, "meetsShowingConditions", "SMS capability is not enabled")
            return ParcelWriter.createValueHolder(false)
        }

        if (ChatUtils.isCurrentChat(undeliveredMessage.peer)) {
            UiLog.trace(TAG, "meetsShowingConditions", "User is currently in the chat")
            return ParcelWriter.createValueHolder(false)
        }

        // 32 is the no-history special flag
        if (FlowUtils.intersects(undeliveredMessage.specialFlags, 32L)) {
            UiLog.trace(TAG, "meetsShowingConditions", "Message was sent with noHistory flag, ignoring..")
            return ParcelWriter.createValueHolder(false)
        }

        // A non-null visible flag from the params overrides the chatbot lookup; only when it is
        // null does chatbot validity decide, and a true result suppresses the notification.
        if (verifyParams.visible ?: ChatbotsUtils.isChatbotValid(undeliveredMessage.peer)) {
            UiLog.trace(TAG, "meetsShowingConditions", "Chatbot does not support undelivered notifications")
            return ParcelWriter.createValueHolder(false)
        }

        // Casts to BlackListChecker, so a different manager implementation throws here.
        if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(undeliveredMessage.peer)) {
            UiLog.trace(TAG, "meetsShowingConditions", "Peer is blocked " + undeliveredMessage.peer + ", ignoring...")
            return ParcelWriter.createValueHolder(false)
        }

        // All checks passed: outgoing, timed out or failed, not SMS, feature allowed, not the open
        // chat, no special flag, not a chatbot, and not blocked.
        return ParcelWriter.createValueHolder(true)
    }

    private companion object {
        private const val TAG = "UndeliveredNotificationsVerifier"
    }
}
