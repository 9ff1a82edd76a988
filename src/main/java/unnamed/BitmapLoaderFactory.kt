package unnamed

import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.ModelLoader
import android.graphics.Bitmap

class BitmapLoaderFactory : ModelLoaderFactory<VCardImageRequest, Bitmap> {
    /**
     * Returns a new ModelLoaderAdapter on each call.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<VCardImageRequest, Bitmap> {
        return ModelLoaderAdapter()
    }

    // The loaders hold no resources, so there is nothing to release.
    override fun teardown() {}
}
