package unnamed

import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

/**
 * Visibility listener of the contacts list fast scroller: RecyclerViewFastScroller hides or shows
 * the target fragment's controls while the handle is dragged.
 */
class FastScrollerVisibilityListener(@JvmField val target: ContactsListFragment)
