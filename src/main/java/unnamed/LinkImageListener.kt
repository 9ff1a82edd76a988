/*
 * Glide listener for a link preview that uses two image views. On failure it shows a placeholder
 * in the thumbnail and schedules a main-thread DrawTask to try the GIF layer. On success it hides
 * the thumbnail and sets the GIF view's scale type from the drawable's opacity.
 */
package unnamed

import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import android.view.View
import android.widget.ImageView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.links.objects.LinkData

class LinkImageListener(
    val thumbnailView: ImageView,
    val gifView: ImageView,
    val linkData: LinkData,
) : BaseImageLoadListener<Any>() {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean,
    ): Boolean {
        super.onLoadFailed(e, model, target, isFirstResource)

        // Load the GIF layer when the base layer is not valid.
        thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
        thumbnailView.setImageResource(
            AttributeManager.INSTANCE.getResourceId(R.attr.chatbotGeneralCardMediaPlaceholder)
        )

        val task = WmcTask.TaskBuilder("ChatMessageLinkBase.loadGifFallback")
        task.onMainThread = true
        task.runnable = DrawTask(linkData, thumbnailView, 2, gifView)
        SettingAction.submitTask(task)

        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // is not called.
        return true
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // When loaded properly, set images to the GIF layer.
        val gifDrawable = resource as WmcGifDrawable
        thumbnailView.apply {
            visibility = View.GONE
            setImageResource(0)
        }

        // We need to scale drawable view according to the opacity.
        val opacity = gifDrawable.opacity
        gifView.run {
            // An opacity of -1 or -2 crops to fill the view; any other value fits the whole
            // drawable inside it.
            if (opacity == -1 || opacity == -2) {
                scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }
        // Returning false lets Glide still hand the resource to the target.
        return false
    }
}
