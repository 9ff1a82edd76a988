/*
 * Adapts an OutputStream to the Sink interface by draining a segmented buffer into the stream;
 * flush and close go straight to the stream.
 */
package unnamed

import java.io.OutputStream

internal class OutputStreamSink(
    private val out: OutputStream,
    private val timeout:Timeout
)
:Sink {
    override fun write(source: Buffer2, byteCount: Long) {
        // Rejects a byteCount larger than the buffer size, so the loop never runs past the last
        // segment.
        ByteUtils.checkOffsetAndCount(source.size, 0L, byteCount)
        var remainingBytes = byteCount
        while (remainingBytes>0){
            timeout.throwIfReached()
            // Write the readable bytes of the head segment, recycling it once fully consumed
            val head = source.head!!
            // At most one segment goes per pass: asking for 10,000 bytes with 8,192 readable in
            // the head writes 8,192 now and 1,808 on the next pass.
            val toCopy = minOf(remainingBytes,(head.limit-head.pos).toLong()).toInt()
            out.write(head.data,head.pos,toCopy)
            head.pos += toCopy
            if (head.pos == head.limit){
              source.head = head.pop()
                SegmentPool.recycle(head)
            }
            remainingBytes -= toCopy
            source.size -= toCopy
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }

    override fun timeout(): Timeout = timeout
    override fun toString(): String {
        return "sink($out)"
    }

}
