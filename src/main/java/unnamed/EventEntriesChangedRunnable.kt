package unnamed

/**
 * Queued step of ScheduledMessagesLoader.onEventEntriesChanged: reports the scheduled messages
 * that were added, updated and deleted to the loader's change listeners.
 */
internal class EventEntriesChangedRunnable(
    private val loader: ScheduledMessagesLoader,
    private val added: List<ScheduledMessage?>,
    private val updated: List<ScheduledMessage?>,
    private val deleted: List<ScheduledMessage?>
) : Runnable {
    override fun run() {
        loader.notifyScheduledMessagesChanged(added, updated, deleted)
    }
}
