package unnamed

import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment

/**
 * Fast scroll listener of the contacts list: the new fast scroller visibility is applied on the
 * fragment's view queue, after the current layout pass.
 */
class FastScrollController(@JvmField val fragment: ContactsListFragment) : FastScrollListener {

    override fun postPositionUpdate(visibility: Int) {
        // Without a view there is no fast scroller left to update.
        fragment.view?.post(FastScrollerVisibilityTask(fragment, visibility))
    }
}
