package unnamed

import android.widget.ImageView

/**
 * Sets a finished avatar on its image view on the UI thread, unless a newer request has taken
 * the view over in the meantime.
 */
class SetDrawableRunnable(
    private val imageView: ImageView,
    private val request: AvatarRequest,
    private val overlay: OverlayDrawable
) : Runnable {

    override fun run() {
        if (!BaseAvatarController.isAvatarStale(imageView, request)) {
            imageView.setImageDrawable(overlay)
        }
    }
}
