package unnamed

import com.dortatra.wcl.HistoryChatListEntry

/**
 * Shows, on the UI thread, a page of chat list rows that "load more" fetched
 * (ChatListFragment.onRefreshSelection -> CallbackDispatcher.onChatListLoaded): the loading row at
 * the end goes, the new [rows] are added at the bottom, and a full page of [loaded] entries gets a
 * new "load more" row after it. [kind] 0 is the bottom page, the only one posted.
 */
class UiAction(
    @JvmField val fragment: BaseChatListFragment,
    @JvmField val loaded: List<HistoryChatListEntry>,
    @JvmField val kind: Int,
    @JvmField val rows: ArrayList<ChatListEntryBase<*>>
) : Runnable {

    override fun run() {
        if (kind != 0) {
            ConsoleLogger.reportIllegalState("UiAction. Unsupported kind=$kind")
            return
        }
        val adapter = fragment.adapter ?: return
        fragment.removeLastLoadingItem()
        // A full page implies more entries may follow.
        if (loaded.size >= BaseChatListFragment.PAGE_SIZE) {
            rows.add(LoadMoreClickListener(fragment))
        }
        adapter.appendEntries(rows)
        fragment.onAdapterReady()
    }
}
