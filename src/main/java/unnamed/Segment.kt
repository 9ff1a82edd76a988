/*
 * A byte buffer node in a circular doubly linked list, where pos and limit mark the unread bytes.
 * share hands out a second node over the same array. writeTo moves bytes into an owning segment,
 * compacting that segment first when the bytes would not fit after its limit.
 */
package unnamed

class Segment {
    @JvmField
    val data: ByteArray

    @JvmField
    var pos: Int = 0
    @JvmField
    var limit: Int = 0
    @JvmField
    var shared: Boolean
    @JvmField
    val owner: Boolean
    @JvmField
    var next: Segment? = null
    @JvmField
    var prev: Segment? = null

    constructor() {
        this.data = ByteArray(8192)
        this.owner = true
        this.shared = false
    }

    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = false
    }

    fun pop(): Segment? {
        // A segment whose next is itself is the list's only node, so popping it returns null.
        val removed = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return removed
    }

    fun push(segment: Segment) {
        segment.prev = this
        segment.next = next
        // Assumes this segment is already in a circular list, so next is non-null.
        next!!.prev = segment
        next = segment
    }

    fun share(): Segment {
        shared = true
        return Segment(data, pos, limit, true)
    }

    fun writeTo(sink: Segment, byteCount: Int) {
        if (!sink.owner) throw IllegalStateException("only owner can write")
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) throw IllegalArgumentException()
            // Example: with pos 3000 and limit 8000, adding 500 bytes passes 8192, but 5500 bytes
            // fit after compaction.
            if ((sink.limit + byteCount) - sink.pos > 8192) throw IllegalArgumentException()
            // Compact the sink's unread bytes to the start of its buffer
            sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }
        data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
        sink.limit += byteCount
        pos += byteCount
    }
}
