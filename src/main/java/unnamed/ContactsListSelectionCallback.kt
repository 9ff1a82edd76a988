/*
 * Adapts a selection-set callback so every selection change makes the contacts list fragment apply
 * its layout change.
 */
package unnamed

import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

internal class ContactsListSelectionCallback(val fragment: ContactsListFragment) : (Set<*>) -> Unit {
    override fun invoke(selection: Set<*>) {
        ContactsListFragment.applyLayoutChange(fragment)
    }
}
