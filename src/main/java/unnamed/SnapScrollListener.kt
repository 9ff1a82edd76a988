package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a snapping list: tells onScrollSettled each time the list comes to rest.
 */
abstract class SnapScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollSettled(recyclerView)
        }
    }

    abstract fun onScrollSettled(view: RecyclerView)
}
