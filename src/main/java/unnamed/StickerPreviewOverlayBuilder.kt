package unnamed

import androidx.annotation.DrawableRes

/**
 * Builds the sticker preview sheet (WMCOverlayStickerPreview). The send action of the sheet comes
 * back to the host as STICKER_PREVIEW_SEND through handleOverlayAction.
 */
class StickerPreviewOverlayBuilder(val sticker: Sticker) : WMCOverlayBuilder() {

    /** The preview's send action is live. */
    @JvmField
    var animated: Boolean = false

    @DrawableRes
    @JvmField
    var iconRes: Int = 0

    @JvmField
    var chatTheme: ChatTheme? = null

    override fun build(): OverlayPreview {
        return WMCOverlayStickerPreview(
            "com.lanretix.android.cmail.OVERLAY_ID_SHEET_STICKER_PREVIEW",
            cancelableOnTouchOutside, cancelable, background, sticker, animated, false, iconRes, chatTheme
        )
    }
}
