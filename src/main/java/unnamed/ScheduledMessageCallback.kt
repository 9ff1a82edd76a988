package unnamed

/**
 * Saving an edited scheduled message: once the old entry ([original]) is deleted, [entry] is
 * scheduled in its place (tech 2, the loader's allowed scheduling tech) and the edit callbacks get
 * the outcome.
 */
class ScheduledMessageCallback(
    private val loader: ScheduledMessagesLoader,
    private val entry: ScheduledMessageEntry,
    private val original: ScheduledMessage
) : DeleteCallback {

    override fun onDeleted(completed: Boolean) {
        UiLog.debug("ScheduleMessagesManagerImpl", "scheduleSave.onDeleted", "completed=$completed old=${original.historyId}")
        if (completed) {
            loader.scheduleMessage(entry.peer, entry.message, entry.date, 2)
        }
        loader.notifyEditCallbacks(completed)
    }
}
