package unnamed

import unnamed.WmcOverlayHelper.showOverlay

/**
 * Base of the overlay builders: the settings every overlay shares (whether it can be dismissed,
 * also by a touch outside it, and its background resource) and showing the built overlay.
 */
abstract class WMCOverlayBuilder {

    @JvmField
    var cancelable: Boolean = true

    @JvmField
    var cancelableOnTouchOutside: Boolean = true

    @JvmField
    var background: Int = 0

    abstract fun build(): OverlayPreview

    /**
     * Shows the overlay built now on the given host, or queues it until the host's UI is available.
     */
    fun show(host: IWmcOverlay?) {
        showOverlay(host, build())
    }
}
