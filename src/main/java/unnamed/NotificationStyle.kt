package unnamed

/**
 * The look of the notification UI components (banner and dialog); one instance is shared and
 * handed to NotificationUi at start.
 */
class NotificationStyle private constructor() {

    companion object {
        @JvmField
        val instance = NotificationStyle()
    }
}
