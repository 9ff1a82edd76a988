package unnamed

import com.dortatra.wcl.HistoryID

/**
 * Loads, for NotificationsRestoreHandler (RestoreTask kind 4), the history entries of the saved
 * notifications, so ChatHistoryRestorer can rebuild each one through its manager with the entry's
 * NotificationHandler (whose interceptor adds it to the pending list and counts the restore latch
 * down).
 *
 * Kind 1 ("loadHistoryEntries"): [first] is the map of handlers by history ID, [second] the IDs;
 * they are loaded in one request. Kind 2 ("loadChatBotMessages"): [first] is the list of IDs of
 * chatbot entries, [second] the map; each is loaded as a chatbot message.
 */
class NotificationRestoreLoader(
    @JvmField val restoreHandler: NotificationsRestoreHandler,
    @JvmField val first: Any,
    @JvmField val kind: Int,
    @JvmField val second: Any
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val history = HistoryFragmentHelper.getHistoryApi()
        when (kind) {
            1 -> {
                val handlers = first as Map<HistoryID, NotificationHandler>
                val ids = second as List<HistoryID>
                UiLog.debug("NotificationsRestoreHandler", "loadHistoryEntries", "count=" + ids.size)
                history.loadEntriesIds(ChatHistoryRestorer(restoreHandler, handlers), ids)
            }
            2 -> {
                val ids = first as List<HistoryID>
                val handlers = second as Map<HistoryID, NotificationHandler>
                UiLog.debug("NotificationsRestoreHandler", "loadChatBotMessages", "count=" + ids.size)
                for (id in ids) {
                    history.loadChatbotMessage(ChatHistoryRestorer(restoreHandler, handlers), id)
                }
            }
            else -> ConsoleLogger.reportIllegalState("NotificationRestoreLoader. Unsupported kind=$kind")
        }
    }
}
