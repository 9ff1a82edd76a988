package unnamed

import java.nio.ByteBuffer

/**
 * Each get() builds a new drawable over the same buffer, keyed by this provider's hash code.
 */
class ByteBufferProvider(@JvmField val type: Int, val buffer: ByteBuffer) : ResourceProvider {
    override fun getResultClass(): Class<WmcGifDrawable> = WmcGifDrawable::class.java

    override fun get(): Any? {
        return WmcGifDrawable(hashCode(), buffer)
    }

    /**
     * Nothing is freed here because the buffer is not owned by this provider.
     */
    override fun release() {}

    override fun getType() = type
}
