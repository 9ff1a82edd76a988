/*
 * A Glide ImageViewTarget that controls playback of WmcGifDrawable resources. onResourceReady
 * first lets a transition display the resource. If none handled it, a WmcGifDrawable gets
 * frameIndex and is restarted or started when autoPlay is on, and setResource then swaps the
 * drawable on the view, stopping any WmcGifDrawable currently shown there.
 */
package unnamed

import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.ImageViewTarget
import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewGifTarget<T : Drawable> : ImageViewTarget<T> {
    /**
     * Compared with drawableId to choose between restart and start, and reassigned after each
     * resource that no transition handled.
     */
    @JvmField
    var currentHash = 0
    @JvmField
    var frameIndex = 0
    /**
     * When false, delivery leaves the frame index and playback untouched.
     */
    @JvmField
    var autoPlay = true

    constructor(view: ImageView) : super(view)

    constructor(view: ImageView, autoPlay: Boolean) : super(view) {
        this.autoPlay = autoPlay
    }

    final override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        val isHandled = transition != null && transition.transition(resource, this)
        if (!isHandled) {
            if (resource is WmcGifDrawable) {
                if (autoPlay) resource.setFrameIndex(frameIndex)
                // A different drawable than the last one starts over, the same one resumes
                if (currentHash != resource.drawableId) {
                    if (autoPlay) resource.restart()
                } else if (autoPlay) {
                    resource.start()
                }
            }
            // currentHash is updated only when no transition handled the resource.
            currentHash = resource.hashCode()
            setResource(resource)
        }
    }

    override fun setResource(resource: T?) {
        val imageView = view as ImageView
        if (imageView.drawable is WmcGifDrawable) {
            // Delivering the drawable that is already on the view stops its animation and returns
            // without setting the drawable again.
            if (resource != null && imageView.drawable == resource && resource is WmcGifDrawable) {
                resource.stopAnimation()
                return
            }
            with(imageView.drawable as WmcGifDrawable) {
                stopAnimation()
            }
        }
        // The plain drawable target puts the resource on the image view.
        imageView.setImageDrawable(resource)
    }
}
