package unnamed

/**
 * Notification of a conversation that can tell whether the conversation is pinned.
 */
interface ConversationNotification {

    fun isPinned(): Boolean
}
