/*
 * Records the outcome of a Glide thumbnail load on the GlideTagRequest stored in the image view
 * under the discard-tag id, then notifies the optional callback. A failed load clears both the
 * thumbnail and the requested model. A successful load stores thumbnailTag and clears only the
 * requested model.
 */
package unnamed

import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.lanretix.android.cmail.R

class ChatImageLoadListener(
    val imageView: ImageView,
    val callback: ImageLoadCallback?,
    val thumbnailTag: String?
) : BaseImageLoadListener<Drawable>() {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // The tag is null when nothing is stored under this id; in that case only the logging and
        // callback steps run.
        val glideRequest = imageView.getTag(R.id.tag_glide_discard) as GlideTagRequest?
        if (glideRequest != null) {
            glideRequest.thumbnail = null
            glideRequest.requestedModel = null
        }
        UiLog.info(TAG, "getThumbnailRequest.onLoadFailed", "Loading thumbnail failed. $glideRequest")
        // Returning false lets the target handle the error itself.
        callback?.onLoadFailed()
        // The callback has already been told of the failure before the base class sees the
        // exception.
        super.onLoadFailed(e, model, target, isFirstResource)
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val glideRequest = imageView.getTag(R.id.tag_glide_discard) as GlideTagRequest?
        if (glideRequest != null) {
            // Stores the tag of the thumbnail now shown, while requestedModel is cleared in both
            // outcomes.
            glideRequest.thumbnail = thumbnailTag
            glideRequest.requestedModel = null
        }
        callback?.onLoadSucceeded()
        // Returning false here too means Glide still hands the drawable to the target.
        return false
    }

    private companion object {
        const val TAG = "ChatImageHelper"
    }
}
