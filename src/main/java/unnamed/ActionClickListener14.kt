package unnamed

import android.view.View

/**
 * type selects both which fragment target is cast to and which action runs.
 */
class ActionClickListener14(
    private val target: ResultForwardingFragment,
    private val type: Int,
) : View.OnClickListener, ZoomGestureListener {

    override fun onClick(v: View) {
        when (type) {
            // Only checks the cast; a wrong fragment type throws ClassCastException.
            0 -> target as CallIngoingFragment
            2 -> (target as LocationFragment).handleBackPress()
            else -> {
                val fragment = target as ShareMoreFragment
                fragment.gridView.stopScroll()
                fragment.gridView.layoutManager!!.scrollToPosition(0)
                (fragment.toolbarHost as BottomSheetController).show(true)
            }
        }
    }

    // As the slider listener of the incoming call screen's reject-messages panel (type 0): the
    // screen has nothing that follows the panel, so, as in onClick, only the target is checked.
    override fun onMove(param: Float, param2: Float) {
        target as CallIngoingFragment
    }

    override fun onRotate(param: Float) {
        target as CallIngoingFragment
    }

    override fun onScale(param: Float, param2: Float) {
        target as CallIngoingFragment
    }
}
