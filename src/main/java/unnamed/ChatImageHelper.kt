/*
 * Builds Glide requests that load a chat file transfer's image into an ImageView, and drops
 * requests the view has already finished or still has pending. getDrawableGlideRequest compares
 * the call with a GlideTagRequest kept on the view under tag_glide_discard. It then either returns
 * null or replaces that tag and returns a configured builder. The full-image listener later writes
 * the loaded model into the view's tag, or clears it on failure. setImage picks a target by file
 * type, starts the builder, and reports onLoadSucceeded when no builder comes back.
 */
package unnamed

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.Glide
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.lanretix.android.cmail.R
import com.dortatra.wcl.FileTransferInfo

object ChatImageHelper {

    private const val TAG = "ChatImageHelper"

    @JvmStatic
    fun getDrawableGlideRequest(
        imageView: ImageView,
        info: FileTransferInfo,
        model: String?,
        thumbnail: String?,
        callback: ImageLoadCallback?
    ): RequestBuilder<Drawable>? {
        // The tag records the file id and the models last requested or loaded into this view; a
        // view reused for another file carries that other file's id.
        val previousTag = imageView.getTag(R.id.tag_glide_discard) as GlideTagRequest?
        val requestForSameFile = previousTag != null && previousTag.identifier == info.id
        val isEmptyRequest = TextUtils.isEmpty(model)

        if (previousTag != null && requestForSameFile) {
            // model is only written into a tag by onResourceReady, so a match means the full image
            // for this model already loaded.
            if (previousTag.model != null && previousTag.model == model) {
                // Image load already succeeded. Discard this request.
                UiLog.trace(TAG, "getDrawableGlideRequest", "View already with this model. Discard duplicate request. $previousTag")
                return null
            }
            // With an empty model the pending request to compare against is the thumbnail: e.g.
            // model empty, thumbnail "t", tag.requestedModel "t" returns null.
            if (previousTag.requestedModel != null && previousTag.requestedModel == if (isEmptyRequest) thumbnail else model) {
                // There is a pending request for this model. Discard this request.
                UiLog.trace(TAG, "getDrawableGlideRequest", "There was already a request for this model. Discard duplicate request. $previousTag")
                return null
            }
        }

        val hasThumbnail = !TextUtils.isEmpty(thumbnail)
        val placeholderImage = getPlaceholderResource(info)
        val context = imageView.context
        // Both the thumbnail and the full request override to this balloon size, so both decode at
        // the size shown in the chat.
        val size = getTransferBalloonSize(context, info)

        // The new tag starts with no model or requestedModel; setting it on the view drops
        // whatever the previous tag recorded.
        val newTag = GlideTagRequest(info.id)

        if (isEmptyRequest) {
            if (hasThumbnail) {
                // A tag's thumbnail field is only set by a full request that carried a thumbnail,
                // so this catches asking for that same thumbnail again with an empty model.
                if (previousTag?.thumbnail == thumbnail) {
                    // Thumbnail already requested before. Discard this request.
                    UiLog.trace(TAG, "getDrawableGlideRequest", "Discard duplicate thumbnail request. $previousTag")
                    return null
                }
                // Recording the thumbnail as requestedModel makes a repeated call for the same
                // file return null at the check above.
                newTag.requestedModel = thumbnail
                imageView.setTag(R.id.tag_glide_discard, newTag)
                // Only load the thumbnail.
                val requestBuilder = Glide.with(imageView)
                    .load(thumbnail!!)
                    .override(size.width, size.height)
                    .listener(ChatImageLoadListener(imageView, callback, thumbnail))
                // The blur transform is added only when the theme attribute is on and the file is
                // not a GIF.
                if (AttributeManager.INSTANCE.getBooleanAttribute(R.attr.show_blur_effect_on_file_transfer) && !MediaTypeUtils.isGif(info.fileType)) {
                    // Blur transition for all images except GIF
                    val transition = CrossFadeFactory()
                    requestBuilder.apply(RequestOptions().transform(transition))
                }
                // The placeholder resource goes in only when the view held another file or none.
                if (!requestForSameFile) {
                    imageView.setImageResource(placeholderImage)
                }
                UiLog.trace(TAG, "getDrawableGlideRequest", "Loading thumbnail only. ${info.id}")
                return requestBuilder
            } else {
                // The tag is replaced even though nothing loads, so the view is marked as this
                // file's and later calls compare against it.
                imageView.setTag(R.id.tag_glide_discard, newTag)
                // Nothing to load. Set the placeholder for this empty request.
                imageView.setImageResource(placeholderImage)
                UiLog.trace(TAG, "getDrawableGlideRequest", "Empty request. Setting placeholder. ${info.id}")
                return null
            }
        }

        // requestedModel stays set while the load is pending; both listener callbacks clear it.
        newTag.requestedModel = model
        val requestBuilder = Glide.with(imageView)
            .asDrawable()
            .load(model)
            .override(size.width, size.height)
        // The image is decoded untransformed; the view's scale type lays it out.
        requestBuilder.dontTransform()
        // Passing null clears any thumbnail request. The signature adds the transfer id to Glide's
        // cache key, and lock() keeps those options from being changed later.
        requestBuilder
            .thumbnail(null as RequestBuilder<Drawable>?)
            .apply(RequestOptions.signatureOf(ObjectKey(info.id)).lock())
            .listener(object : BaseImageLoadListener<Drawable>() {
                // The listener reads the tag the view holds at callback time. Clearing model and
                // requestedModel lets a later call with the same model retry instead of being
                // discarded.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    val glideTag = imageView.getTag(R.id.tag_glide_discard) as GlideTagRequest?
                    glideTag?.model = null
                    glideTag?.requestedModel = null
                    UiLog.trace(TAG, "getDrawableGlideRequest.onLoadFailed", "Image load failed. $glideTag")
                    callback?.onLoadFailed()
                    super.onLoadFailed(e, model, target, isFirstResource)
                    // Returning false lets Glide go on to its normal failure handling on the
                    // target.
                    return false
                }

                // The outer model parameter is stored, not resourceModel, so the check at the top
                // compares against exactly the string passed in.
                override fun onResourceReady(resource: Drawable, resourceModel: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    val glideTag = imageView.getTag(R.id.tag_glide_discard) as GlideTagRequest?
                    glideTag?.model = model
                    glideTag?.requestedModel = null
                    callback?.onPlaceholder(resource)
                    return false
                }
            })

        // The thumbnail request gets no callback, so only the full image's outcome reaches the
        // caller; its thumbnail is recorded for the duplicate check in the empty-model path.
        if (hasThumbnail) {
            val thumbnailRequest = Glide.with(imageView)
                .load(thumbnail!!)
                .override(size.width, size.height)
                .listener(ChatImageLoadListener(imageView, null, thumbnail))
            UiLog.trace(TAG, "getDrawableGlideRequest", "Setting thumbnail request. ${info.id}")
            requestBuilder.thumbnail(thumbnailRequest)
            newTag.thumbnail = thumbnail
        }

        // The placeholder is set only when the view held a different file or none.
        if (!requestForSameFile) {
                // Set the placeholder before the original image is loaded
                requestBuilder.placeholder(placeholderImage)
            }

        // The tag is set before returning, so the caller must start the builder; a later call
        // treats this model as pending until a listener clears it.
        imageView.setTag(R.id.tag_glide_discard, newTag)
        UiLog.trace(TAG, "getDrawableGlideRequest", "Loading image. ${info.id}")
        return requestBuilder
    }

    /**
     * Chooses an icon from the file type string, null when the type is null, together with the
     * file name.
     */
    @DrawableRes
    @JvmStatic
    fun getPlaceholderResource(ft: FileTransferInfo): Int {
        val fileType = ft.fileType?.toString()
        val fileName = ft.fileName
        return UriChecks.getFileIconResource(fileType, fileName)
    }

    /**
     * GIF images, and animated files with a non-empty model, go to GifAwareImageViewTarget, which
     * auto-plays only if the model is non-empty and autoPlay is set. Other images and videos go to
     * ImageViewGifTarget, and any other type only gets a placeholder.
     */
    @JvmStatic
    fun setImage(
        imageView: ImageView,
        ft: FileTransferInfo,
        model: String?,
        thumbnail: String?,
        showThumbnail: Boolean,
        autoPlay: Boolean,
        callback: ImageLoadCallback?
    ) {
        val isImage = FileTransferUtils.isImage(ft)
        // With showThumbnail false and an empty model, the request reduces to the placeholder-only
        // path.
        val thumb = if (showThumbnail) thumbnail else null

        @Suppress("LiftReturnOrAssignment")
        if ((isImage && MediaTypeUtils.isGif(ft.fileType)) ||
            (!TextUtils.isEmpty(model) && UriChecks.isAnimated(ft))) {
            // Set gif to image
            val builder = getDrawableGlideRequest(imageView, ft, model, thumb, callback)
            // A null builder means a duplicate request or an empty one that only set the
            // placeholder; the callback is told the load succeeded in both cases.
            if (builder == null) {
                callback?.onLoadSucceeded()
            } else {
                builder.into(GifAwareImageViewTarget(imageView, !model.isNullOrEmpty() && autoPlay))
            }

        } else if (isImage || MediaTypeUtils.isVideoType(ft.fileType)) {
            // Normal image and thumbnail
            val builder = getDrawableGlideRequest(imageView, ft, model, thumb, callback)
            if (builder == null) {
                callback?.onLoadSucceeded()
            } else {
                builder.into(ImageViewGifTarget(imageView))
            }
        } else {
            // Set invalid image placeholder
            UiLog.warn(TAG, "setImage", "Invalid file type : ${ft.fileType}")
            imageView.setImageResource(getPlaceholderResource(ft))
            // Clearing the tag means the next call for this view matches no earlier request.
            imageView.setTag(R.id.tag_glide_discard, null)
        }
    }
}
