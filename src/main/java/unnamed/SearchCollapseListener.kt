/*
 * Handles the collapse of the location screen's search item. If search had not been expanded, the
 * screen's activity finishes. In every case the keyboard is hidden and the view model's search
 * state is set to 0.
 */
package unnamed

import android.view.MenuItem
import kotlin.jvm.internal.Ref

/**
 * Callback for search expansions and collapses.
 */
class SearchCollapseListener(private val fragment: LocationFragment,
                             private val wasSearchExpanded: Ref.BooleanRef) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        if (!wasSearchExpanded.element) {
            fragment.activity!!.finish()
        }

        UiLog.debug(fragment.logTag, "setToolbarSearchForReceivedAddress.onMenuItemActionCollapse",
            "Collapsing search input. Requesting to hide keyboard")
        SoftKeyboardUtils.hideKeyboard(item.actionView)
        fragment.getViewModel().setSearchState(0)
        return true
    }
}
