package unnamed

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.lanretix.android.cmail.R

/**
 * Sticker preview overlay (WMCOverlayStickerPreview): shows the sticker large with one action
 * button; the action sends STICKER_PREVIEW_SEND with the sticker, a tap beside it cancels.
 */
class StickerPreviewOverlayFragment : WmcOverlayDialogFragment<WMCOverlayStickerPreview, OverlayStickerPreviewBinding>() {

    override val layoutRes = R.layout.overlay_sticker_preview

    fun getItem(): WMCOverlayStickerPreview = wmcOverlay

    override fun onViewReady() {
        val item = getItem()
        binding.container.setOnClickListener(ClickHandler4(this, 2))
        with(binding.actionButton) {
            isEnabled = item.actionEnabled
            isSelected = item.actionSelected
            if (item.actionIcon != 0) {
                setImageDrawable(ContextCompat.getDrawable(context, item.actionIcon))
            }
            setOnClickListener {
                val data = TypedBundle(android.os.Bundle())
                data.putParcelable("com.lanretix.android.cmail.STICKER", getItem().sticker)
                notifyOverlayResult("com.lanretix.android.cmail.STICKER_PREVIEW_SEND", true, data)
            }
        }
        // Loads the sticker thumbnail (the original image when there is none) once laid out.
        binding.stickerImage.post(DeferredActionRunnable(this, 5))
    }

    /** Loads the sticker image at [path] into the preview; [listener] is told when it is ready. */
    fun loadThumbnail(path: String, listener: RequestListener<Drawable>?) {
        Glide.with(this).load(path).listener(listener).into(binding.stickerImage)
    }
}
