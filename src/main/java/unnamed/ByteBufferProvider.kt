/*
 * Wraps a ByteBuffer as a Glide resource that builds a new WmcGifDrawable from this provider's
 * hash code and the buffer on every get call. It reports the constructor's type value as its size,
 * and recycling releases nothing.
 */
package unnamed

import com.bumptech.glide.load.engine.Resource
import java.nio.ByteBuffer

class ByteBufferProvider(@JvmField val type: Int, val buffer: ByteBuffer) : Resource<WmcGifDrawable> {
    override fun getResourceClass(): Class<WmcGifDrawable> = WmcGifDrawable::class.java

    override fun get(): WmcGifDrawable {
        return WmcGifDrawable(hashCode(), buffer)
    }

    override fun recycle() {}

    override fun getSize() = type
}
