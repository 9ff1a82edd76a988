package unnamed

import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

class ContactsListListener(private val fragment: ContactsListFragment) : Function1<LoadedItems, Unit> {
    override fun invoke(loadedItems: LoadedItems) {
        val adapter = fragment.listHelper
        // The diff is built against the items the adapter held before the swap below.
        val rebuildRetriever = ContactsAdapterHelper.DiffEntry(
            adapter.currentItems,
            loadedItems,
            fragment.binding.lvContactsList
        )

        adapter.currentItems = loadedItems
        adapter.pendingEntries.add(rebuildRetriever)

        // if no more builders are processing the diff, this builder is ready to be displayed
        if (adapter.pendingEntries.size == 1) {
            // apply diff on adapter
            adapter.dispatchEntry(rebuildRetriever)
        }
    }
}
