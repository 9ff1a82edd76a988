/*
 * A function on a set that ignores the set and asks ContactsListFragment to apply a layout change
 * to the held fragment.
 */
package unnamed

import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

class SelectedContactsCallback(val fragment: ContactsListFragment) :
        (Set<*>) -> Unit {
    override fun invoke(t: Set<*>) {
        ContactsListFragment.applyLayoutChange(this.fragment)
    }
}
