/*
 * Move callback that hands the thread at draggedItemPosition, with that position, to
 * onThreadToggled.
 */
package unnamed

class IndexedItemMoveAction(private val adapter: BackupThreadsAdapter) : (Int, Int) -> Unit {
    override operator fun invoke(draggedItemPosition: Int, targetPosition: Int) {
        adapter.action.onThreadToggled(adapter.threads.get(draggedItemPosition), draggedItemPosition)
    }
}
