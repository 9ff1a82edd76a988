package unnamed

import android.view.View
import com.lanretix.android.cmail.components.actionbar.CustomActionsBar

class OverflowActionsClickListener(
    /**
     * Call host
     */
    val mFragment: CallsOngoingActionsFragment,
    val csl: CustomActionsBar
) : View.OnClickListener {
    /**
     * Builds a new overlay from the bar's current overflow actions on every click, so later
     * changes show up on the next open.
     */
    override fun onClick(v: View) {
        // Get overlay builder
        val overlayBuilder =
            WmcOverlayFlow.newOverlayBuilder("com.lanretix.android.cmail.OVERLAY_ID_OVERFLOW_ACTIONS_BAR")

        // Get overlay
        val overlay = overlayBuilder.build()

        // Add overlay actions based on the overflow actions of the actions bar
        for (action in csl.getOverflowActions()) {
            // Create a new overlay action builder for the overflow action
            val newOverlayAction: NotificationSettings = OverlayAction.create(action.id)

            // Set overlay action label
            newOverlayAction.title = action.title

            // Set overlay action priority
            newOverlayAction.priority = action.iconLeft

            // Set overlay action visible
            newOverlayAction.visible = action.enabled

            // Add the overlay action to the overlay
            overlayBuilder.buttons.add(
                OverlayAction(
                    newOverlayAction.notificationId,
                    newOverlayAction.title,
                    newOverlayAction.priority,
                    newOverlayAction.visible,
                    newOverlayAction.extras
                )
            )
        }

        // Show overlay
        WmcOverlayHelper.showOverlay(mFragment, overlay)
    }

}
