/*
 * Keeps the height of a trailing "no contacts" row equal to the height of the observed view. On
 * each layout pass with a non-zero height, it checks the last list item. If that item is a
 * NoContactsItem whose stored container height differs, it updates the height and refreshes only
 * that row.
 */
package unnamed

import android.view.View
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

class ContactsLayoutChangeListener(val fragment: ContactsListFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Zero-height passes are ignored, so the row is never collapsed to 0.
        if (view.height != 0) {
            with(fragment) {
                val adapter = adapter
                val offset = view.height
                if (adapter.listState.items.isNotEmpty()) {
                    val firstItem = adapter.listState.items.last()
                    val itemHeight = adapter.containerHeight

                    // The refresh fires only on a real change, which avoids a rebind on every
                    // layout pass.
                    if (firstItem is NoContactsItem && itemHeight != offset) {
                        adapter.containerHeight = offset
                        adapter.notifyItemChanged(adapter.listState.items.size - 1)
                    }
                }
            }
        }
    }
}
