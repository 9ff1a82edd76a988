/*
 * Runs one of two deferred UI updates chosen by action, with three untyped arguments.
 */
package unnamed

class MultiArgRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val action: Int,
    @JvmField val third: Any?
) : Runnable {

    override fun run() {
        when (action) {
            // Action 0 shows a participant through the callback's owner, using second as the data
            // and third as a string.
            0 -> {
                (first as ChatIntroductionFragment.ParticipantCallback).owner
                    .showParticipant(second as ParticipantData?, third as String?, false)
            }
            else -> {
                val fragment = first as HistoryFragment
                // With no adapter only the empty view is shown, and isLoading and the follow-up
                // task are left untouched.
                if (fragment.historyAdapter == null) {
                    fragment.showEmptyView(true)
                } else {
                    fragment.hideEmptyView()
                    val adapter = fragment.historyAdapter!!
                    adapter.items.clear()
                    val entries = second as List<*>
                    adapter.addItems(entries as ArrayList<*>)
                    // entryCount is taken from third's size, not from the entries that were added.
                    fragment.entryCount = (third as List<*>).size
                    // The load-more item is added, and highlighting and scrolling happen, only
                    // when entries is non-empty.
                    if (!entries.isEmpty()) {
                        val loadMore = ListUtils2.listOf(HistoryLoadMoreItem())
                        fragment.historyAdapter!!.addItems(loadMore)
                    }
                    fragment.historyAdapter!!.refresh()
                    if (!entries.isEmpty()) {
                        fragment.historyAdapter!!.highlight(fragment.highlightedEntry)
                        fragment.scrollToHighlighted()
                    }
                    // Loading is marked finished before the follow-up task is queued.
                    fragment.isLoading = false

                    // Continue on the fragment's own strand
                    val task = WmcTask.TaskBuilder(fragment.TAG + ".processHistoryEntries.run")
                    // The strand is keyed by the fragment's TAG, so tasks with the same TAG share
                    // one strand.
                    task.strand = Strand.StrandFactory.getOrCreate(fragment.TAG)
                    task.runnable = IndexedActionRunnable(fragment, 7)
                    SettingAction.submitTask(task)
                }
            }
        }
    }
}
