/*
 * Immutable record of one notification dialog's texts, button styling, action URL, time window and
 * hash.
 */
package unnamed

data class NotificationDialog(
    val status: String,
    val title: String,
    val message: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val positiveButtonRedColor: Boolean,
    val negativeButtonRedColor: Boolean,
    val urlAction: String,
    val startTime: Long,
    val endTime: Long,
    val hash: String
)
