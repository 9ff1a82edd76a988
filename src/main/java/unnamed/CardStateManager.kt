package unnamed

/**
 * Source of the remote notification dialog shown over the chat list tab: the current dialog, and
 * the listeners told when it changes.
 */
interface CardStateManager {

    /**
     * The current dialog; null while the remote config has given none.
     */
    val dialog: NotificationDialog?

    fun addListener(listener: CardStateListener)

    interface CardStateListener {

        /**
         * The dialog changed: read it again and show it.
         */
        fun loadStatus()
    }
}
