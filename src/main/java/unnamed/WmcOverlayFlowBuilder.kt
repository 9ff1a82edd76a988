package unnamed

import java.util.ArrayList

/**
 * Builds an OverlayPreview with a title, a message and buttons added in call order. Title and
 * message default to empty.
 */
class WmcOverlayFlowBuilder(@JvmField val overlayId: String) : WMCOverlayBuilder() {

    @JvmField
    var title = ""
    @JvmField
    var message: CharSequence = ""
    @JvmField
    val buttons = ArrayList<OverlayAction>()
    /**
     * Whether the caller asks for separators between the buttons. Kept on the builder only: the
     * flow overlay (FlowActionsOverlay, overlay_flow_actions) lays its buttons out without
     * separator views.
     */
    @JvmField
    var isShowSeparators = false

    fun addButton(value: NotificationSettings) {
        buttons.add(OverlayAction(value.notificationId, value.title, value.priority, value.visible, value.extras))
    }

    /**
     * The buttons list itself is passed, so buttons added after build also reach the built
     * preview.
     */
    override fun build(): OverlayPreview {
        return WmcOverlayFlow(
            overlayId,
            cancelableOnTouchOutside,
            cancelable,
            background,
            title,
            message,
            buttons
        )
    }
}
