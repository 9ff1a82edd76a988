/*
 * Image view target that avoids disturbing a gif already on screen. setResource restarts the
 * animation of a gif already in place instead of setting it again, and otherwise goes through
 * setDrawable, which keeps null from replacing a gif that refuses clearing.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView

class GifAwareImageViewTarget<T : Drawable>(
        view: ImageView, waitForLayout: Boolean) : ImageViewGifTarget<T>(view, waitForLayout) {

    // A null drawable only replaces the current gif when the gif allows it.
    public override fun setDrawable(drawable: Drawable?) {
        if (getCurrentDrawable() is WmcGifDrawable && (getCurrentDrawable() as WmcGifDrawable).canBeCleared())
            super.setDrawable(drawable)
        else
            drawable?.apply { super.setDrawable(drawable) }
    }

    override fun setResource(resource: T?) {
        val imageView: ImageView = view as ImageView
        if (imageView.drawable is WmcGifDrawable) {
            // Same gif instance as shown: restart its animation and return, so the view is not set
            // again.
            if (resource != null && imageView.drawable == resource && resource is WmcGifDrawable) {
                resource.resetAnimation()
                return
            } else if (resource != null) {
                (imageView.drawable as WmcGifDrawable).resetAnimation()
            }
        }
        setDrawable(resource)
    }

    init {
        frameIndex = 0
    }
}
