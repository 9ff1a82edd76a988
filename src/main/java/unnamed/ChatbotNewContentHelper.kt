package unnamed

/**
 * State of the chatbot store's "new content" check. ChatbotsManagerImpl keeps one and, when a
 * periodic base-catalogue result shows a newer first chatbot than the last known one, reports it
 * through [listener] (the manager itself, which tells its new-content listeners).
 */
class ChatbotNewContentHelper(@JvmField val listener: ChatbotNewContentListener)
