package unnamed;

/**
 * Entry shown at the head of a contacts list: none, a link to the bots of the store, or the bot
 * picker of a chat composer. The ordinal travels in parcels (ContactActionParams).
 */
public enum ContactListHeaderType {
    NONE,
    OPEN_STORE_MY_BOTS,
    OPEN_BOT_PICKER
}
