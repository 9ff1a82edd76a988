/*
 * Registers VCardImageRequest with Glide as a model that loads to a Bitmap. handles accepts every
 * request, and buildLoadData pairs an ObjectKey of the request, used as its cache key, with a
 * VCardImageFetcher built for the requested width and height.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader

/**
 * Model Loader adapter class
 */
internal class ModelLoaderAdapter : ModelLoader<VCardImageRequest, Bitmap> {
    /**
     * Accepts every VCardImageRequest.
     */
    override fun handles(model: VCardImageRequest): Boolean {
        return true
    }

    override fun buildLoadData(
        model: VCardImageRequest,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        return ModelLoader.LoadData(
            ObjectKey(model),
            VCardImageFetcher(model, width, height)
        )
    }
}
