/*
 * Holds the texts, action URL, hash and display flags of one promotion dialog as read-only values.
 */
package unnamed

class PromotionDialogData(val title: String,
                          val message: String,
                          val positiveButtonText: String,
                          val negativeButtonText: String,
                          val urlAction: String,
                          val hash: String,
                          val showOnStart: Boolean,
                          val showOnce: Boolean)
