package unnamed

import java.io.IOException
import java.nio.charset.Charset

abstract class RequestBody2 {

    /**
     * A value of -1 means the length is unknown.
     */
    @Throws(IOException::class)
    open fun contentLength(): Long = -1L

    abstract fun contentType(): MediaType2?

    @Throws(IOException::class)
    abstract fun writeTo(sink: BufferedSink2)

    companion object {

        @JvmStatic
        @Deprecated(message = "Moved to extension function. Put the 'content' argument first to fix Java",
                    replaceWith = ReplaceWith("content.toRequestBody(contentType)",
                                              "okhttp3.RequestBody.Companion.toRequestBody"),
                    level = DeprecationLevel.WARNING)
        fun createFromString(contentType: MediaType2?, content: String): ByteArrayRequestBody = content.createFromString(contentType)

        /**
         * Creates a request body that transmits this string. If [contentType] is non-null and lacks a
         * charset, UTF-8 is used and added to the content type.
         */
        @JvmStatic
        @JvmName("create")
        fun String.createFromString(contentType: MediaType2?): ByteArrayRequestBody {
            var charset: Charset = Charsets.UTF_8
            var finalContentType = contentType
            if (contentType != null) {
                val contentCharset = contentType.charset(null)
                if (contentCharset == null) {
                    // With no charset given, "; charset=utf-8" is appended, so the header matches
                    // the UTF-8 bytes actually sent.
                    finalContentType = MediaType2.parse("$contentType; charset=utf-8")
                } else {
                    // An explicit charset in the content type wins over UTF-8 for encoding the
                    // string.
                    charset = contentCharset
                }
            }
            val bytes = this.toByteArray(charset)
            // The whole encoded array is used, so the offset is 0 and the count is the byte
            // length, not the character count.
            return bytes.createFromBytes(finalContentType, 0, bytes.size)
        }

        /**
         * Creates a request body that transmits [byteCount] bytes of this array starting at [offset].
         *
         * @throws ArrayIndexOutOfBoundsException if the range lies outside the array.
         */
        @JvmOverloads
        @JvmStatic
        @JvmName("create")
        fun ByteArray.createFromBytes(
                contentType: MediaType2?, offset: Int, byteCount: Int,
        ): ByteArrayRequestBody {
            // Rejects ranges outside the array, e.g. size 10, offset 8, count 5, before the body
            // is built.
            checkOffsetAndCount(this.size.toLong(), offset.toLong(), byteCount.toLong())
            return ByteArrayRequestBody(this, contentType, byteCount, offset)
        }
    }
}
