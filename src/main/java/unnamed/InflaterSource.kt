/*
 * Streams inflated bytes out of a compressed buffered source using java.util.zip.Inflater. When
 * the inflater needs input, each read feeds it the source's head segment and inflates into the
 * sink's tail segment. It then skips from the source exactly the bytes the inflater consumed, as
 * tracked in pendingInputBytes.
 */
package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterSource(
      source: RealBufferedByteSource,
      inflater: Inflater
) : ByteSource {
    val source: BufferedByteSource = source
    val inflater: Inflater = inflater
    var closed = false
    /**
     * Bytes of the current source head segment that were handed to the inflater and not yet
     * skipped from the source.
     */
    var pendingInputBytes = 0

    override fun read(sink: Buffer2, byteCount: Long): Long {
        while (true) {
            require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

            if (this.closed) throw IllegalStateException("closed")
            if (byteCount == 0L) return 0L
            if (byteCount != 0L) {
                try {
                    val tail = sink.writableSegment(1)
                    // Output is capped by the room left in the tail segment. Example: a limit of
                    // 8000 and a byteCount of 500 give 192.
                    val maxToCopy = Math.min(byteCount, (8192 - tail.limit).toLong()).toInt()
                    if (this.inflater.needsInput() && !this.source.exhausted()) {
                        val sourceHead = this.source.buffer.head!!
                        this.pendingInputBytes = sourceHead.limit - sourceHead.pos
                        this.inflater.setInput(sourceHead.data, sourceHead.pos, this.pendingInputBytes)
                    }
                    val bytesInflated = this.inflater.inflate(tail.data, tail.limit, maxToCopy)
                    if (this.pendingInputBytes != 0) {
                        // Example: with 100 bytes handed over and 30 remaining, 70 are skipped and
                        // 30 stay pending.
                        val toRelease = this.pendingInputBytes - this.inflater.remaining
                        this.pendingInputBytes -= toRelease
                        this.source.skip(toRelease.toLong())
                    }
                    if (bytesInflated > 0) {
                        tail.limit += bytesInflated
                        sink.size += bytesInflated.toLong()
                        return bytesInflated.toLong()
                    }
                    // A tail segment that received nothing and is empty is returned to the pool.
                    if (tail.pos == tail.limit) {
                        sink.head = tail.pop()
                        SegmentPool.recycle(tail)
                    }
                } catch (e: DataFormatException) {
                    throw IOException(e)
                }
            }
            // Returns -1 once inflating has finished or a preset dictionary is needed; otherwise
            // the loop goes round for more input.
            if (this.inflater.finished() || this.inflater.needsDictionary()) return -1L
            if (this.source.exhausted()) throw EOFException("source exhausted prematurely")
        }
    }

    override fun timeout(): Timeout {
        return source.timeout()
    }

    /**
     * Repeat calls do nothing. The inflater is ended before the source is closed.
     */
    override fun close() {
        if (closed) {
            return
        }

        inflater.end()
        closed = true
        source.close()
    }

}
