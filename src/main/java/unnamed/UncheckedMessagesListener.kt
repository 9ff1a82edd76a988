package unnamed

/**
 * Told by [UncheckedMessagesManager2] when the unchecked-message badges may have changed.
 */
interface UncheckedMessagesListener {
    fun onUncheckedMessagesChanged()
}
