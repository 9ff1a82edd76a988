package unnamed

/**
 * The sender of a push message.
 *
 * @param uri normalized URI, which keys the sender's conversation
 * @param alias the sender's alias, or empty
 * @param displayNumber the username part of the raw URI, shown as the sender's number
 */
data class SenderPeer(
    val uri: String,
    val alias: String,
    val displayNumber: String
)
