package unnamed

import androidx.core.widget.NestedScrollView

/**
 * Raises the post call screen's toolbar while its media composer is scrolled away from the top, as
 * VideoRecordStarter does for the camera screen.
 */
class MediaComposerScrollListener(private val fragment: PostCallFragment) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        fragment.toolbar?.setElevation(scrollY > 0)
    }
}
