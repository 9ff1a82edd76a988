package unnamed

/**
 * The overlay id defaults to the enrich-call id when none is given.
 */
class EnrichCallOverlayBuilder(val overlayId: String = "com.lanretix.android.cmail.OVERLAY_ID_ENRICH_CALL") : WMCOverlayBuilder() {

    override fun build(): OverlayPreview {
        // The built overlay carries the builder's background and cancel settings.
        return WmcOverlayEnrichCall(overlayId, cancelableOnTouchOutside, cancelable, background)
    }
}
