/*
 * Adapts a blocking InputStream to ByteSource. Each read checks the timeout first. It then copies
 * bytes straight into the sink's tail segment, limited by that segment's free space, and advances
 * the tail's limit and the sink's size by the count read.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

class InputStreamSource(val input: InputStream, val timeout: Timeout) : ByteSource {

    override fun read(sink: Buffer2, byteCount: Long): Long {
        if (byteCount == 0L) return 0L
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        return try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // If tail.limit is 8000 and byteCount is 1000, at most 192 bytes are copied, so a read
            // can return fewer bytes than requested.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                if (tail.pos == tail.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1L
            }
            tail.limit += bytesRead
            sink.size += bytesRead
            bytesRead.toLong()
        } catch (e: AssertionError) {
            // Only the Android getsockname AssertionError is rethrown as an IOException; any other
            // is rethrown unchanged.
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }

    override fun close() = input.close()

    override fun timeout(): Timeout = timeout

    override fun toString() = "source($input)"
}
