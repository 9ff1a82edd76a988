package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget

/**
 * Similar to [DrawableViewTarget], but when cleared with a null drawable it
 * only passes the clear on if the current drawable is a
 * [android.graphics.drawable.BitmapDrawable] whose bitmap has already been
 * recycled; any other current drawable is kept.
 */
class RecyclingDrawableTarget<T : Drawable>(view: ImageView) : ImageViewTarget<T>(view) {

    override fun setDrawable(drawable: Drawable?) {
        // A null drawable on an empty target passes straight through.
        if (drawable == null && currentDrawable != null) {
            // Clearing: only let it through once the current bitmap is recycled.
            val currentDrawable = currentDrawable
            // A live bitmap, or any non-bitmap drawable, stays shown instead of being cleared.
            if (currentDrawable is BitmapDrawable && currentDrawable.bitmap != null
                    && currentDrawable.bitmap!!.isRecycled) {
                super.setDrawable(drawable)
            }
            return
        }
        super.setDrawable(drawable)
    }

    override fun setResource(resource: T?) {
        // Routed through setDrawable so resource updates get the same clearing rule.
        this.setDrawable(resource)
    }
}
