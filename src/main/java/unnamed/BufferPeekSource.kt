package unnamed

import java.io.IOException

/**
 * `BufferPeekSource` is a [ByteSource] which reads the bytes buffered by an upstream [BufferedByteSource]
 * without consuming them. [read] requests more data from upstream when needed and copies it from the
 * upstream buffer. If the upstream buffer is altered by using the upstream source directly, this source
 * becomes invalid and [read] throws an [IllegalStateException].
 *
 * **Closing a peek source does not close the upstream source.**
 */
internal class BufferPeekSource(upstream: BufferedByteSource) : ByteSource {
    private val upstream: BufferedByteSource
    private var nextSegment: Segment?
    private val buffer: Buffer2
    private var expectedSegmentPos: Int
    private var position = 0L
    private var closed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer2, byteCount: Long): Long {
        // A negative count is a caller error, while zero returns 0 without asking upstream for
        // data, but only after the closed and validity checks.
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }

        // Source becomes invalid if there is an expected Segment and it and the expected position
        // do not match the current head and head position of the upstream buffer
        check(
            nextSegment == null ||
                    nextSegment === buffer.head && expectedSegmentPos == buffer.head!!.pos
        ) { "Peek source is invalid because upstream source was used" }
        if (byteCount == 0L) return 0L
        // Asks upstream to buffer at least one byte past this source's position; -1 means upstream
        // is exhausted.
        if (!upstream.request(position + 1)) return -1L

        // Only once the first byte was read, set the next segment if not yet done.
        if (nextSegment == null && buffer.head != null) {
            nextSegment = buffer.head
            expectedSegmentPos = buffer.head!!.pos
        }
        // Copies only what is already buffered past the position, so it may return fewer bytes
        // than asked for.
        val toCopy = minOf(byteCount, buffer.size - this.position)
        buffer.copyTo(sink, this.position, toCopy)
        this.position += toCopy
        return toCopy
    }

    override fun close() {
        // Only this source is marked closed; upstream stays open.
        closed = true
    }

    override fun timeout(): Timeout = upstream.timeout()

    init {
        this.upstream = upstream
        buffer = upstream.buffer
        nextSegment = buffer.head
        // -1 marks that there was no head segment yet; it is replaced once the first read fills
        // the buffer.
        expectedSegmentPos = nextSegment?.pos ?: -1
    }
}
