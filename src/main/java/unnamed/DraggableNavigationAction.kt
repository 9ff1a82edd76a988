package unnamed

import android.view.View

/**
 * Toolbar cancel button of the location picker while it is shown in a draggable panel: it acts
 * like back, so an expanded panel collapses and a half-open one is minimised. [kind] is 3 for
 * every caller.
 */
class DraggableNavigationAction(private val fragment: LocationFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.handleBackPress()
    }
}
