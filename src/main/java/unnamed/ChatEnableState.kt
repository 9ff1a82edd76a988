package unnamed

/**
 * State of the chat input form: usable, disabled because of an error, or disabled for composing.
 */
enum class ChatEnableState {
    ENABLE,
    DISABLE_ERROR,
    DISABLE_COMPOSER
}
