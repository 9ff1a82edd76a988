package unnamed

import android.graphics.Bitmap
import androidx.annotation.UiThread
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dortatra.wcl.COMLibApp

/**
 * UI-thread half of a vCard photo load: decodes the photo bytes at the requested avatar size,
 * caches the bitmap under the vCard's key and hands it, in the avatar style, to the callback if
 * that is still alive. A vCard without a photo gives the callback null.
 */
class ImageFetchRunnable(val owner: VCardManager.LoadVCardPhotoRunnable, val photoData: ByteArray?) : Runnable {

    @UiThread
    override fun run() {
        val request = owner.holder
        if (photoData == null) {
            UiLog.debug(TAG, "run", "No photo in vCard ${owner.vCardIndex} of ${owner.filePath}")
            request.callbackRef.get()?.onBitmapReady(null)
            return
        }
        Glide.with(COMLibApp.getContext()).asBitmap().load(photoData)
            .apply(RequestOptions().override(request.size.width, request.size.height))
            .listener(object : BaseImageLoadListener<Bitmap>() {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    super.onLoadFailed(e, model, target, isFirstResource)
                    request.callbackRef.get()?.onBitmapReady(null)
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource,
                                             isFirstResource: Boolean): Boolean {
                    request.bitmapCache.put(VCardManager.cacheKey(owner.vCardIndex, owner.filePath), resource)
                    request.callbackRef.get()?.onBitmapReady(VCardManager.applyAvatarStyle(resource))
                    return false
                }
            })
            .submit(request.size.width, request.size.height)
    }

    private companion object {
        const val TAG = "VCardManager"
    }
}
