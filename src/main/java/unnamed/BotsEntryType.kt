package unnamed

/**
 * Chatbot entry shown at the top of a contact list: none, the bot store, or the store opened on the
 * user's own bots.
 */
enum class BotsEntryType {
    NONE,
    OPEN_STORE,
    OPEN_STORE_MY_BOTS
}
