package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader

/**
 * Model Loader adapter class
 */
internal class ModelLoaderAdapter : ModelLoader<ContactModel, Bitmap> {
    /**
     * Accepts every ContactModel.
     */
    override fun handles(model: ContactModel): Boolean {
        return true
    }

    override fun buildLoadData(
        model: ContactModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // The key is built from the model alone, so width and height take no part in caching.
        return ModelLoader.LoadData(
            ObjectKey(model),
            ModelDataFetcher(model, width, height)
        )
    }
}
