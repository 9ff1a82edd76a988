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
        // The whole image is read to the end of the stream, whatever available() reports.
        val available = stream.available()
        val byteArray = stream.readBytes()
        val bytesRead = byteArray.size
        // Sized by the bytes actually read, so the copied array always fits.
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
