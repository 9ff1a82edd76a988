package unnamed

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import java.io.InputStream
import java.nio.ByteBuffer

/**
 * Accepts a GIF only when the header parsers recognise it and the option flag is not set, then
 * copies the remaining stream into a direct buffer.
 */
class GifStreamDecoder(
    byteArrayPool: pq3,
    parsers: ArrayList<ImageHeaderParser>,
) : b05<Any?, Any?> {

    val byteArrayPool: v9 = byteArrayPool
    val parsers: List<ImageHeaderParser> = parsers

    override fun b(source: Any?, width: Int, height: Int, options: de4): uz4<Any?> {
        val stream = source as InputStream
        // The whole image is read in one call sized by available(), so a stream reporting fewer
        // bytes than it holds is truncated.
        val available = stream.available()
        val byteArray = ByteArray(available)
        val bytesRead = stream.read(byteArray)
        // Sized by bytesRead, not available; a read returning -1 on an empty stream makes
        // allocateDirect throw.
        val byteBuffer = ByteBuffer.allocateDirect(bytesRead)
        byteBuffer.put(byteArray)
        return ByteBufferProvider(available, byteBuffer)
    }

    override fun a(source: Any?, options: de4): Boolean {
        val stream = source as InputStream
        val type = ImageHeaderParserUtils.getType(parsers, stream, byteArrayPool)
        return type == ImageHeaderParser.ImageType.GIF && !options.c(qh2.b)!!
    }
}
