/*
 * Applies a precomputed diff to the entry's adapter, saving the layout manager's state before and
 * restoring it after so the scroll position survives. It then drops the head of the owner's
 * pending queue and dispatches the next entry, so entries are applied one at a time in queue
 * order.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

internal class DispatchDiffUpdatesAction(
    val entry: ContactsAdapterHelper.DiffEntry,
    val diffResult: DiffUtil.DiffResult,
    val owner: ContactsAdapterHelper,
) : () -> Unit {

    override fun invoke() {
        val layoutManagerState = entry.recyclerView.layoutManager!!.onSaveInstanceState()
        val recyclerView = entry.recyclerView
        val adapter = recyclerView.adapter as AvatarProvider
        // The new items are set before dispatchUpdatesTo so the adapter already reports them when
        // the change notifications arrive.
        adapter.listState = entry.loadedItems
        diffResult.dispatchUpdatesTo(adapter)
        recyclerView.layoutManager!!.onRestoreInstanceState(layoutManagerState)
        with(owner) {
            pendingEntries.poll()
            if (!pendingEntries.isEmpty()) dispatchEntry(pendingEntries.peek()!!)
        }
    }
}
