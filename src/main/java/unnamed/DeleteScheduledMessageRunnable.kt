package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI

/**
 * Queued by ScheduledMessagesLoader.deleteScheduledMessage: deletes a scheduled entry of the chat
 * with uri from the history. The id stands in the list of its entry type (message, event or
 * call); when all three are empty the entry type is not a deletable one and nothing is deleted.
 * The loader's own map follows through its history events (onEventEntriesChanged), so only the
 * caller's callback is told here whether the delete was applied.
 */
class DeleteScheduledMessageRunnable(
    @JvmField val loader: ScheduledMessagesLoader,
    @JvmField val uri: URI,
    @JvmField val messageIds: List<HistoryID>,
    @JvmField val eventIds: List<HistoryID>,
    @JvmField val callIds: List<HistoryID>,
    @JvmField val callback: DeleteCallback
) : Runnable {

    override fun run() {
        val ids = ArrayList<HistoryID>(messageIds.size + eventIds.size + callIds.size)
        ids.addAll(messageIds)
        ids.addAll(eventIds)
        ids.addAll(callIds)
        if (ids.isEmpty()) {
            UiLog.warn(TAG, "deleteScheduledMessage", "nothing to delete for uri=$uri")
            callback.onDeleted(false)
            return
        }
        UiLog.debug(TAG, "deleteScheduledMessage", "uri=$uri, entries=${ids.size}")
        COMLibApp.comLibCoreInstance().apis().history()
            .deleteEntriesIds(HistoryAPI.DeleteHistoryCallback { success ->
                UiLog.debug(TAG, "deleteScheduledMessage.onDeleteHistory", "uri=$uri, success=$success")
                callback.onDeleted(success)
            }, ids)
    }

    companion object {
        private const val TAG = "ScheduleMessagesManagerImpl"
    }
}
