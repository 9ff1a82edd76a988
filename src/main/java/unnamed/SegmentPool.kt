package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A pool of unused segments, kept as one lock-free stack per hash bucket.
 */
internal object SegmentPool {

    /** The maximum number of bytes to pool per bucket.  */
    const val MAX_SIZE = 64 * 1024 // 64 KiB.

    /** Marker segment placed in a bucket while a take() is in progress. */
    val EMPTY_SEGMENT = Segment(ByteArray(0), 0, 0, false)

    /** The number of hash buckets: a power of two derived from the processor count. */
    val segmentCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    /** Hash buckets containing segments ready to be recycled. */
    private val hashBuckets: Array<AtomicReference<Segment?>> = Array(segmentCount) { AtomicReference() }

    @JvmStatic
    internal fun take(): Segment {
        // Pick the bucket of the current thread.
        val hashBucket = hashBuckets[(Thread.currentThread().id and (segmentCount - 1).toLong()).toInt()]

        // Claim the bucket by putting EMPTY_SEGMENT into it.
        val firstSegment = hashBucket.getAndSet(EMPTY_SEGMENT)

        // Putting EMPTY_SEGMENT in the bucket locks it; a concurrent take() that sees the marker
        // allocates a fresh segment instead of waiting.
        if (firstSegment === EMPTY_SEGMENT) {
            // Another take() holds the bucket. Allocate a new Segment.
            return Segment()
        } else if (firstSegment == null) {
            // The bucket was empty. Release it and allocate a new Segment.
            hashBucket.set(null)
            return Segment()
        } else {
            // Pop the head segment; setting the next one as head also releases the bucket.
            hashBucket.set(
                firstSegment.next
            )
            firstSegment.next = null
            // limit on a pooled head holds the bucket's byte total, so it is reset before the
            // segment is handed out as empty.
            firstSegment.limit = 0
            return firstSegment
        }
    }

    @JvmStatic
    internal fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.

        // Pick the bucket of the current thread.
        val hashBucket = hashBuckets[(Thread.currentThread().id and (segmentCount - 1).toLong()).toInt()]
        val firstSegment = hashBucket.get()
        // A bucket locked by take() is left alone and the segment is dropped.
        if (firstSegment === EMPTY_SEGMENT) return // A take() is currently in progress.
        val byteCount = firstSegment?.limit ?: 0
        // The head's limit holds the bucket's running byte total; at 64 KiB, eight 8192-byte
        // segments, the segment is dropped.
        if (byteCount >= MAX_SIZE) return // Pool is full.

        segment.next = firstSegment
        segment.pos = 0
        segment.limit = byteCount + 8192 // bytes held by the bucket including this segment

        // The loop runs again only for a spurious compareAndSet failure; if another thread changed
        // the head, the segment is dropped and next is cleared.
        while (!hashBucket.compareAndSet(firstSegment, segment)) {
            if (hashBucket.get() !== firstSegment) {
                // The bucket changed meanwhile; give up instead of retrying.
                segment.next = null
                break
            }
        }
    }
}
