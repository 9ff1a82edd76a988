package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

// this RequestBody subclass aids in writing a file directly to a sink (usually
// the connection stream)
class FileRequestBody(val file: File, val mediaType: MediaType?): RequestBody() {
    /**
     * Read from the file on each call; it must match what writeTo streams, so the file should not
     * change in between.
     */
    override fun contentLength(): Long = file.length()

    override fun contentType(): MediaType? = mediaType

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // use closes the file stream even when writing to the sink fails.
        FileInputStream(file).source().use { source ->
            sink.writeAll(source)
        }
    }
}
