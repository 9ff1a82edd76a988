package unnamed

/**
 * A notification change held back while notifications are being restored; it is replayed once the
 * restoration has completed.
 */
interface NotificationChangedRunnable {
    fun notifyChange()
}
