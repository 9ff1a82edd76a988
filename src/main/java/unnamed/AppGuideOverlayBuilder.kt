/*
 * Builds an OverlayAppGuide from the builder's cancel flags and background plus the buttons
 * collected here.
 */
package unnamed

import java.util.ArrayList

/** Plain simple overlay builder */
internal class AppGuideOverlayBuilder(val overlayId: String) : WMCOverlayBuilder() {
    var buttons: MutableList<AppGuide> = ArrayList()

    override fun build(): OverlayPreview =
        OverlayAppGuide(overlayId, cancelableOnTouchOutside, cancelable, background, buttons)
}
