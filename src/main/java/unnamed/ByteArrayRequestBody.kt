/*
 * Request body backed by a slice of a byte array: it reports the given media type and length and
 * writes contentLength bytes from offset.
 */
package unnamed

import java.io.IOException

class ByteArrayRequestBody(
    val data: ByteArray,
    val mediaType: MediaType2?,
    val contentLength: Int,
    val offset: Int
) : RequestBody2() {

    override fun contentType(): MediaType2? {
        return mediaType
    }

    override fun contentLength(): Long {
        return contentLength.toLong()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: ByteSink) {
        sink.write(data, offset, contentLength)
    }

}
