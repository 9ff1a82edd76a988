/*
 * A Runnable that, when run, sets the contacts list fast scroller's visibility to the value it
 * holds.
 */
package unnamed

import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

class FastScrollerVisibilityTask(
    val fragment: ContactsListFragment,
    val visibility: Int
) : Runnable {
    override fun run() {
        fragment.binding.contactsListFastScroller.visibility = visibility
    }
}
