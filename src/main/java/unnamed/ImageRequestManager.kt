/*
 * Extends Glide's RequestManager so that every request builder it returns is an
 * ImageRequestBuilder and all stored options are ImageRequestOptions. The as override creates the
 * builders, and Glide's own asBitmap, asDrawable and load methods go through as. That is why
 * casting their results to ImageRequestBuilder holds here. The extra methods build bitmap-drawable
 * and GIF requests and load resource IDs or URL strings.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.request.RequestOptions

class ImageRequestManager(
        fetchController: Glide,
        changeListener: Lifecycle,
        targetContactable: RequestManagerTreeNode,
        context: Context)
    : RequestManager(fetchController, changeListener, targetContactable, context) {
    @CheckResult
    override fun <ResourceType> `as`(resourceClass: Class<ResourceType>): ImageRequestBuilder<ResourceType> {
        // Every request type comes through here, so this is where the custom builder replaces
        // Glide's default one.
        return ImageRequestBuilder(this.glide, this, resourceClass, this.context)
    }

    @CheckResult
    override fun asBitmap(): ImageRequestBuilder<Bitmap> {
        // The cast holds because super.asBitmap() builds its request through the as override
        // above.
        return super.asBitmap() as ImageRequestBuilder<Bitmap>
    }

    @CheckResult
    override fun load(string: String?): ImageRequestBuilder<Drawable> {
        return super.load(string) as ImageRequestBuilder<Drawable>
    }

    override fun setRequestOptions(requestOptions: RequestOptions) {
        // Options that are not already ImageRequestOptions are wrapped in one before being stored.
        if (requestOptions is ImageRequestOptions) {
            super.setRequestOptions(requestOptions)
        } else {
            super.setRequestOptions(ImageRequestOptions().applyOptions(requestOptions))
        }

    }

    @CheckResult
    fun asBitmapRequest(): ImageRequestBuilder<Bitmap> {
        // Returns the Bitmap builder of asBitmap(), which as() made an ImageRequestBuilder.
        return super.asBitmap() as ImageRequestBuilder<Bitmap>
    }

    @CheckResult
    fun asBitmapDrawableRequest(): ImageRequestBuilder<Drawable> {
        // The builder is typed as Drawable, but its options are replaced with ones that decode as
        // BitmapDrawable.
        val builder = ImageRequestBuilder<Drawable>(this.glide, this, Drawable::class.java, this.context)
        val transitionOptions = ListenerHolder.NO_OP_LISTENER
        builder.replaceOptions(ImageRequestOptions().decodeAs(BitmapDrawable::class.java))
        return builder
    }

    @CheckResult
    override fun asDrawable(): ImageRequestBuilder<Drawable> {
        // Goes through the as override, so the result is already an ImageRequestBuilder before the
        // cast.
        return this.`as`(Drawable::class.java) as ImageRequestBuilder<Drawable>
    }

    @CheckResult
    fun asGifRequest(): ImageRequestBuilder<WmcGifDrawable> {
        // Builds a request for WmcGifDrawable whose options are a fresh ImageRequestOptions with
        // gifOptions applied.
        val builder = ImageRequestBuilder<WmcGifDrawable>(this.glide, this, WmcGifDrawable::class.java, this.context)
        val transitionOptions = ListenerHolder.NO_OP_LISTENER
        val gifOptions = ListenerHolder.NO_OP_LISTENER
        builder.replaceOptions(ImageRequestOptions().applyOption(gifOptions))
        return builder
    }

    @CheckResult
    fun loadResourceId(@DrawableRes @RawRes resourceId: Int?): ImageRequestBuilder<Drawable> {
        // The resource id is loaded on a drawable request.
        return this.asDrawable().load(resourceId) as ImageRequestBuilder<Drawable>
    }

    @CheckResult
    fun loadStringUrl(string: String?): ImageRequestBuilder<Drawable> {
        // Behaves the same as the load(String) override, under a separate name.
        return super.load(string) as ImageRequestBuilder<Drawable>
    }

    @CheckResult
    fun loadResourceIdAsRequest(@DrawableRes @RawRes resourceId: Int?): ImageRequestBuilder<*> {
        // Behaves the same as loadResourceId, but returns a star-projected builder type.
        return this.asDrawable().load(resourceId) as ImageRequestBuilder<Drawable>
    }
}
