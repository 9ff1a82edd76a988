package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

/**
 * Narrows the base request manager's builders to ImageRequestBuilder.
 */
class ImageRequestManager(
        fetchController: GlideProvider,
        changeListener: ItemChangeListener,
        targetContactable: Contactable,
        context: Context)
    : BaseRequestManager(fetchController, changeListener, targetContactable, context) {
    @CheckResult
    override fun <ResourceType> asType(resourceClass: Class<ResourceType>): ImageRequestBuilder<ResourceType> {
        return ImageRequestBuilder(this.glide, this, resourceClass, this.context)
    }

    @CheckResult
    override fun asDefault(): ImageRequestBuilder<*> {
        return super.asDefault() as ImageRequestBuilder<*>
    }

    @CheckResult
    override fun load(string: String?): ImageRequestBuilder<Drawable> {
        return super.load(string) as ImageRequestBuilder<Drawable>
    }

    override fun setDefaultRequestOptions(requestOptions: ImageRequestOptions) {
        // Options that are not already AppRequestOptions are wrapped in one before being stored.
        if (requestOptions is AppRequestOptions) {
            super.setDefaultRequestOptions(requestOptions)
        } else {
            super.setDefaultRequestOptions(AppRequestOptions().applyOptions(requestOptions))
        }

    }

    @CheckResult
    fun asBitmapRequest(): ImageRequestBuilder<Bitmap> {
        // Returns the default builder cast to a Bitmap type, without a check that the resource
        // type really is Bitmap.
        return super.asDefault() as ImageRequestBuilder<Bitmap>
    }

    @CheckResult
    fun asBitmapDrawableRequest(): ImageRequestBuilder<Drawable> {
        val builder = ImageRequestBuilder<Drawable>(this.glide, this, Drawable::class.java, this.context)
        val transitionOptions = ListenerHolder.NO_OP_LISTENER
        // The builder is typed Drawable but decodes as BitmapDrawable.
        builder.replaceOptions(ImageRequestOptions().decodeAs(BitmapDrawable::class.java))
        return builder
    }

    @CheckResult
    override fun asDrawable(): ImageRequestBuilder<Drawable> {
        return this.asType(Drawable::class.java) as ImageRequestBuilder<Drawable>
    }

    @CheckResult
    fun asGifRequest(): ImageRequestBuilder<WmcGifDrawable> {
        val builder = ImageRequestBuilder<WmcGifDrawable>(this.glide, this, WmcGifDrawable::class.java, this.context)
        val transitionOptions = ListenerHolder.NO_OP_LISTENER
        val gifOptions = ListenerHolder.NO_OP_LISTENER
        builder.replaceOptions(ImageRequestOptions().applyOption(gifOptions))
        return builder
    }

    @CheckResult
    fun loadResourceId(@DrawableRes @RawRes resourceId: Int?): ImageRequestBuilder<Drawable> {
        // The resource id is applied as a placeholder on a drawable request.
        return this.asDrawable().placeholderInternal(resourceId) as ImageRequestBuilder<Drawable>
    }

    @CheckResult
    fun loadStringUrl(string: String?): ImageRequestBuilder<Drawable> {
        return super.load(string) as ImageRequestBuilder<Drawable>
    }

    @CheckResult
    fun loadResourceIdAsRequest(@DrawableRes @RawRes resourceId: Int?): ImageRequestBuilder<*> {
        return this.asDrawable().placeholderInternal(resourceId) as ImageRequestBuilder<Drawable>
    }
}
