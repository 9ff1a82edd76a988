package unnamed

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Applies new contacts list results to the list one at a time: the diff of each entry against the
 * items shown before it is calculated in the background and dispatched on the main thread, then
 * the next queued entry follows.
 */
class ContactsAdapterHelper {

    /**
     * One list change: the items shown before, the new items and the list to update.
     */
    class DiffEntry(val oldItems: LoadedItems, val loadedItems: LoadedItems, val recyclerView: RecyclerView)

    /**
     * Rows are the same item when they show the same contact, contact point, chatbot or header.
     */
    class DiffCallback(val entry: DiffEntry) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = entry.oldItems.items.size

        override fun getNewListSize(): Int = entry.loadedItems.items.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = entry.oldItems.items[oldItemPosition]
            val newItem = entry.loadedItems.items[newItemPosition]
            if (oldItem.javaClass != newItem.javaClass) {
                return false
            }
            return when (oldItem) {
                is ContactPointListItem -> ContactUtils2.isSameContactPoint(oldItem.contactPoint, (newItem as ContactPointListItem).contactPoint)
                is ContactItem -> oldItem.contactId == (newItem as ContactItem).contactId
                is ContactRowItem -> oldItem.uri == (newItem as ContactRowItem).uri
                else -> oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                entry.oldItems.items[oldItemPosition] == entry.loadedItems.items[newItemPosition]
    }

    /**
     * The items of the last entry queued.
     */
    var currentItems = LoadedItems()

    /**
     * Entries waiting to be applied; the head is the one being applied.
     */
    val pendingEntries = ConcurrentLinkedQueue<DiffEntry>()

    fun dispatchEntry(entry: DiffEntry) {
        TaskRunner.execute("ContactListItemDiffUtil.calculateDiff", 5, ContactListChangesLambda(entry, this))
    }
}
