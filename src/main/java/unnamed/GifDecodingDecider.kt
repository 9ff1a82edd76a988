/*
 * Glide decoder for ByteBuffer sources that accepts GIF data when animation is allowed and wraps
 * the buffer into a resource. handles sniffs the header with the given parsers, and Glide calls
 * decode only for buffers that handles accepted.
 */
package unnamed

import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import java.io.IOException
import java.nio.ByteBuffer

class GifDecodingDecider(parsers: ArrayList<ImageHeaderParser>) : ResourceDecoder<ByteBuffer, WmcGifDrawable> {
    val imageHeaderParsers: List<ImageHeaderParser> = parsers

    override fun decode(source: ByteBuffer, width: Int, height: Int, options: Options): Resource<WmcGifDrawable> {
        return ByteBufferProvider(source.remaining(), source)
    }

    @Throws(IOException::class)
    override fun handles(source: ByteBuffer, options: Options): Boolean {
        // Returns true only when the type is GIF and DISABLE_ANIMATION is false; for example, a
        // GIF with the option set to true returns false.
        if (ImageHeaderParserUtils.getType(imageHeaderParsers, source) == ImageHeaderParser.ImageType.GIF) {
            val decodingDisabled = options.get(GifOptions.DISABLE_ANIMATION)!!
            if (!(decodingDisabled as Boolean)) {
                return true
            }
        }
        return false
    }
}
