/*
 * Describes a notification dialog: a start and end time, its title and message, both button
 * labels, whether each button is shown red, and a URL action.
 */
package unnamed

data class NotificationDialogConfig(val startTime: Long, val endTime: Long, val title: String,
                               val message: String,
                               val positiveButtonText: String,
                               val negativeButtonText: String,
                               val positiveButtonRedColor: Boolean,
                               val negativeButtonRedColor: Boolean,
                               val urlAction: String)
