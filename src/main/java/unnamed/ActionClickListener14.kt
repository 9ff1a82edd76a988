package unnamed

import android.view.View

/**
 * type selects both which fragment target is cast to and which action runs.
 */
class ActionClickListener14(
    private val target: ResultForwardingFragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Only checks the cast; a wrong fragment type throws ClassCastException.
            0 -> target as CallIngoingFragment
            1 -> {
                val fragment = target as CallFragment
                // On unsupported devices the call is dismissed directly instead of through a
                // pending action.
                if (!DeviceCapabilityUtils.isSupported()) {
                    fragment.dismissCall(false)
                } else {
                    fragment.runDismissAction(false)
                    fragment.setPendingDismissAction(
                        BackgroundTask3(
                            fragment,
                            5
                        )
                    )
                }
            }
            2 -> (target as LocationFragment).handleBackClick()
            else -> {
                val fragment = target as ShareMoreFragment
                fragment.gridView.stopScroll()
                fragment.gridView.layoutManager!!.scrollToPosition(0)
                (fragment.toolbarHost as BottomSheetController).setShown(true)
            }
        }
    }
}
