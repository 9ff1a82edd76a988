package unnamed

import android.graphics.Bitmap

class BitmapLoaderFactory : ModelLoaderFactory<ContactModel, Bitmap> {
    /**
     * Returns a new ModelLoaderAdapter on each call.
     */
    override fun build(multiFactory: BinderDelegate): ModelLoader<ContactModel, Bitmap> {
        return ModelLoaderAdapter()
    }
}
