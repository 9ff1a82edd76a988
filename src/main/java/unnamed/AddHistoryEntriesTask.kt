/*
 * Applies a loaded batch of history preview items to a media-exchange fragment. It hands the items
 * to the adapter and updates the history count and empty state. For a non-empty batch it also adds
 * a loading item and refreshes the selection. It then clears historyLoaded and queues a
 * ResizeRunnable on a strand named by the fragment's log tag.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry

class AddHistoryEntriesTask(
    val mediaExchangeFragment: MediaExchangeFragment,
    val entries: ArrayList<HistoryPreviewItem>,
    val newHistoryEntries: MutableList<HistoryEntry?>
) : Runnable {
    override fun run() {
        val presenter: MediaExchangeFragment = this.mediaExchangeFragment

        presenter.removePlaceholderItem()

        val adapter: MediaExchangeAdapter = presenter.adapter!!
        adapter.updateItems(entries)

        // The count grows by the raw history entries, not by the preview items: 10 before plus 4
        // new entries gives 14.
        presenter.historyCount = newHistoryEntries.size + presenter.historyCount
        if (!entries.isEmpty()) {
            presenter.adapter!!.updateItems(ListUtils2.listOf(MediaExchangeLoadingItem()))
        }

        presenter.adapter!!.updateEmptyState()

        if (!entries.isEmpty()) {
            presenter.adapter!!.markItemsLoading(presenter.selectedIds)
            presenter.updateEditMode()
        }

        presenter.historyLoaded = false

        val tag = presenter.logTag
        val builder = WmcTask.TaskBuilder(tag + ".addHistoryEntries.run")
        builder.setStrand(Strand.StrandFactory.getOrCreate(tag))
        builder.setRunnable(
            ResizeRunnable(
                presenter,
                3
            )
        )
        SettingAction.submitTask(builder)
    }
}
