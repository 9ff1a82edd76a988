/*
 * Buffers writes in memory and hands them on to a wrapped ByteSink. Each write method appends to
 * bufferField and then calls emitCompleteSegments, which forwards only the bytes the buffer counts
 * as complete segments. Any remaining tail stays buffered until flush or close writes everything
 * out. Once closed is set, writes, flush and emitCompleteSegments fail with IllegalStateException,
 * while a repeated close does nothing.
 */
package unnamed

import java.io.IOException
import java.nio.ByteBuffer

class RealBufferedSink(@JvmField val sink: ByteSink) : BufferedSink {
    /**
     * Set only by close. writeAllFrom has no check of its own and relies on emitCompleteSegments
     * after its first successful read.
     */
    @JvmField
    var closed = false

    /**
     * Holds the bytes not yet handed to sink; it is also exposed through buffer.
     */
    @JvmField
    val bufferField = Buffer2()

    @Throws(IOException::class)
    override fun writeUtf8(string: String): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeUtf8(string)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeByteString(byteString: SearchKey): BufferedSink {
        check(!closed) { "closed" }
        bufferField.write(byteString)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        check(!closed) { "closed" }
        bufferField.write(source, byteCount)
        emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeDecimalLong(v: Long): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeDecimalLong(v)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeUtf8Range(beginIndex: Int, endIndex: Int, string: String): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeUtf8Range(beginIndex, endIndex, string)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeHexLong(v: Long): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeHexLong(v)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeByte(b: Int): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeByte(b)
        return emitCompleteSegments()
    }

    override fun close() {
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            if (bufferField.size > 0) {
                sink.write(bufferField, bufferField.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        // closed is set even when writing or closing failed, so a second close returns at once.
        // The first error is rethrown, and a later error from sink.close is dropped.
        closed = true
        if (thrown != null) throw thrown
    }

    @Throws(IOException::class)
    override fun writeShort(s: Int): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeShort(s)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun flush() {
        check(!closed) { "closed" }
        // Writes all buffered bytes, partial segments included, before flushing the wrapped sink.
        if (bufferField.size > 0L) {
            sink.write(bufferField, bufferField.size)
        }
        sink.flush()
    }

    override val buffer: Buffer2
        get() = bufferField

    override fun isOpen(): Boolean = !closed

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    override fun toString(): String {
        return "buffer($sink)"
    }

    @Throws(IOException::class)
    override fun writeInt(i: Int): BufferedSink {
        check(!closed) { "closed" }
        bufferField.writeInt(i)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        // The returned count is what the buffer took from source, whatever emitCompleteSegments
        // then forwards.
        val result = bufferField.write(source)
        emitCompleteSegments()
        return result
    }

    @Throws(IOException::class)
    override fun writeAllFrom(source: ByteSource): Long {
        var totalBytesRead: Long = 0
        var readCount: Long
        // Reads at most 8192 bytes per pass straight into the buffer until the source returns -1,
        // emitting complete segments after each read so the buffer doesn't grow with the source.
        // For example, a 20000-byte source needs at least three reads and returns 20000. The cast
        // requires source to be a ReadableSource.
        while ((source as ReadableSource).read(bufferField, 8192L).also { readCount = it } != -1L) {
            totalBytesRead += readCount
            emitCompleteSegments()
        }
        return totalBytesRead
    }

    @Throws(IOException::class)
    override fun emitCompleteSegments(): BufferedSink {
        check(!closed) { "closed" }
        // Only bytes counted as complete segments are forwarded; the rest stays in bufferField
        // until a later write, flush or close.
        val byteCount: Long = bufferField.completeSegmentByteCount()
        if (byteCount > 0) sink.write(bufferField, byteCount)
        return this
    }

    @Throws(IOException::class)
    override fun write(source: ByteArray): BufferedSink {
        check(!closed) { "closed" }
        bufferField.write(source, 0, source.size)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
        check(!closed) { "closed" }
        bufferField.write(source, offset, byteCount)
        return emitCompleteSegments()
    }
}
