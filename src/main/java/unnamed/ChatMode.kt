package unnamed

/**
 * Technology a message went out with: chat or SMS.
 */
enum class ChatMode {
    CHAT,
    SMS
}
