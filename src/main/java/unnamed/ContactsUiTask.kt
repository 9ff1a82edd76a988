package unnamed

import com.lanretix.android.cmail.contacts.ContactManager

/**
 * UI-thread step of a contacts load, dispatched on kind. Kind 2 hands the dialer its most used
 * contacts (MostUsedContactsHandler builds them off the UI thread): they become the adapter's
 * recently used contacts, and once the contacts cache is loaded the adapter's list is rebuilt with
 * them in their own section above the full list (DialerContactsAdapter.onCacheLoaded, which posts
 * the new items back to the UI thread itself). Before the cache is loaded the adapter picks them up
 * on its own cache-loaded call.
 */
class ContactsUiTask(val kind: Int, val target: Any, val data: Any) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val fragment = target as DialerFragment
                @Suppress("UNCHECKED_CAST")
                val contacts = data as List<Contact>
                val adapter = fragment.contactsAdapter ?: return
                adapter.contacts = contacts
                if (ContactManager.getInstance().isLoaded) {
                    TaskRunner.execute(fragment.logTag + ".onMostUsedContactsLoaded") { adapter.onCacheLoaded() }
                }
            }
            else -> UiLog.reportAssertException(IllegalArgumentException("Unexpected ContactsUiTask kind=$kind"))
        }
    }
}
