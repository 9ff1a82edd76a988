package unnamed

/**
 * Events of a chatbot conversation: its chatbot messages, typing state, message timeouts and the
 * chatbot's status.
 */
interface ChatbotConversationListener {
    fun onChatbotMessagesAdded(list: List<*>)

    fun onChatbotMessagesRemoved(list: List<*>)

    fun onTypingChanged(hashSet: HashSet<*>?)

    fun onMessageStatusTimeout(chatMessage: UiChatMessage)

    fun onMessageTimeout(chatMessage: UiChatMessage)

    /** The chatbot's status: critical and blacklisted flags. */
    fun onStateChanged(z: Boolean, z2: Boolean)
}
