package unnamed

/**
 * One remote notification dialog to show over the chat list tab: its texts, the link the positive
 * button opens and the hash that marks it displayed or closed.
 */
data class ChatStatusItem(
    val title: String,
    val message: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val urlAction: String,
    val hash: String,
    val positiveButtonRedColor: Boolean,
    val negativeButtonRedColor: Boolean
)
