package unnamed

/**
 * Told by [UncheckedMessagesTracker] when the unchecked-message badges may have changed.
 */
interface UncheckedMessagesListener {
    fun onUncheckedMessagesChanged()
}
