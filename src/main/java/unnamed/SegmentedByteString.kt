/*
 * Represents one byte string spread over several byte arrays and answers SearchKey operations by
 * walking those segments through the directory. findSegmentIndex binary-searches the cumulative
 * end offsets to map a logical position to its segment. Reads, comparisons and buffer writes then
 * turn that position into a local array index using the segment's stored start. Operations that
 * need contiguous bytes, such as encoding, conversion, toString and serialization, first join
 * everything into one flat array.
 */
package unnamed

import java.util.Arrays

// directory holds the cumulative end offset of every segment, followed by the start position of each segment in its array
class SegmentedByteString(@Transient @JvmField val segments: Array<ByteArray>, @Transient @JvmField val directory: IntArray) : SearchKey(SearchKey.EMPTY.data) {

    /**
     * Serialization substitutes a plain SearchKey of the joined bytes, since segments and
     * directory are transient.
     */
    private fun writeReplace(): Any {
        val buffer: SearchKey = SearchKey(joinSegments())
        return buffer
    }

    override fun equals(other: Any?): Boolean {
        // Any SearchKey of equal size and equal bytes matches, so equality does not depend on how
        // the bytes are split into segments.
        return if (other === this) {
            true
        } else if (other is SearchKey && other.getSize() == getSize() && prefixEquals(other, getSize())) true else false
    }

    override fun hashCode(): Int {
        var result: Int = this.cachedHashCode
        // Zero means the hash has not been computed yet, so a string whose hash really is zero is
        // recomputed on each call.
        if (result != 0) {
            return result
        } else {
            result = 1
            val s: Int = this.segments.size

            var p = 0
            for (i in 0 until s) {
                val pos: Int = this.directory[s + i]
                val limit: Int = this.directory[i]
                val segment: ByteArray = this.segments[i]

                // limit - p is this segment's byte count. For example, with ends [3,7] and starts
                // [0,2], segment 0 hashes indices 0..2 and segment 1 hashes indices 2..5 of its
                // array.
                for (q in pos until pos + limit - p) {
                    result = result * 31 + segment[q]
                }
                p = limit
            }

            this.cachedHashCode = result
            return result
        }
    }

    /**
     * The last cumulative end offset is the total length, which requires at least one segment.
     */
    override fun getSize(): Int = this.directory[this.segments.size - 1]

    override fun encodedString(): String {
        val binaryObject: SearchKey = SearchKey(joinSegments())
        return binaryObject.encodedString()
    }

    override fun toByteArray(): ByteArray {
        return this.joinSegments()
    }

    override fun getByte(income: Int): Byte {
        checkOffsetAndCount(this.directory[this.segments.size - 1].toLong(), income.toLong(), 1L)
        val segment: Int = SegmentDirectory.findSegmentIndex(this, income)
        val q: Int = if (segment == 0) 0 else this.directory[segment - 1]
        val local: Int = this.directory[this.segments.size + segment]
        // For example, with ends [3,7] and starts [0,2], income 5 gives segment 1, q 3 and local
        // 2, so index 4 of segments[1] is read.
        return this.segments[segment][income - q + local]
    }

    override fun rangeEquals(pos: Int, other: ByteArray, offset: Int, count: Int): Boolean {
        // Out-of-range positions or counts return false rather than throwing.
        if (pos >= 0 && pos <= this.getSize() - count && offset >= 0 && offset <= other.size - count) {
            var p: Int = pos
            var otherOffset: Int = offset
            val limit: Int = pos + count
            var segment: Int = SegmentDirectory.findSegmentIndex(this, pos)

            while (p < limit) {
                val q: Int = if (segment == 0) 0 else this.directory[segment - 1]
                val i: Int = this.directory[segment] - q
                val set: Int = this.directory[this.segments.size + segment]
                // min is the number of bytes left in this segment before limit, so each pass
                // compares one slice and the next pass moves to the following segment.
                val min: Int = Math.min(limit, i + q) - p
                val local: Int = p - q
                if (!arrayRangeEquals(this.segments[segment], other, local + set, otherOffset, min)) {
                    return false
                }

                otherOffset += min
                p += min
                ++segment
            }

            return true
        }

        return false
    }

    // Compares the first i bytes of this string with the first i bytes of other
    override fun prefixEquals(other: SearchKey, i: Int): Boolean {
        // A prefix longer than this string cannot match.
        return if (this.getSize() - i < 0) {
            false
        } else {
            var segment: Int = SegmentDirectory.findSegmentIndex(this, 0)

            var pos = 0
            var otherOffset = 0
            while (pos < i) {
                val p: Int = if (segment == 0) 0 else this.directory[segment - 1]
                val segmentSize: Int = this.directory[segment] - p
                val min: Int = Math.min(i, segmentSize + p) - pos
                // Each slice is checked through other's own rangeEquals, so other may itself be
                // segmented.
                if (!other.rangeEquals(otherOffset, this.segments[segment], pos - p + this.directory[this.segments.size + segment], min)) {
                    return false
                }

                otherOffset += min
                pos += min
                ++segment
            }

            true
        }
    }

    override fun converted(): SearchKey {
        val binaryObject: SearchKey = SearchKey(joinSegments())
        return binaryObject.converted()
    }

    override fun toString(): String {
        val binaryObject: SearchKey = SearchKey(joinSegments())
        return binaryObject.toString()
    }

    override fun write(buffer: Buffer2, offset: Int) {
        // Appends the first offset bytes to the buffer, adding one Segment per array slice touched
        // to the buffer's circular list.
        var segment: Int = SegmentDirectory.findSegmentIndex(this, 0)

        var pos = 0
        while (pos < offset) {
            val local: Int = if (segment == 0) 0 else this.directory[segment - 1]
            val q: Int = this.directory[segment] - local
            val min: Int = Math.min(offset, q + local) - pos
            val start: Int = pos - local + this.directory[this.segments.size + segment]
            val newSegment: Segment = Segment(this.segments[segment], start, start + min, true)
            val head: Segment? = buffer.head
            // An empty buffer gets the new segment as a one-element ring that points to itself;
            // otherwise the segment is pushed after the tail, head.prev.
            if (head == null) {
                newSegment.prev = newSegment
                newSegment.next = newSegment
                buffer.head = newSegment
            } else {
                val tail = head.prev!!
                tail.push(newSegment)
            }

            pos += min
            ++segment
        }

        // The buffer size grows by the full count once, after all slices are linked.
        buffer.size += offset.toLong()
    }

    /**
     * Copies each segment's slice in order. For example, with ends [3,7] and starts [0,2], it
     * copies 3 bytes from index 0, then 4 bytes from index 2 into data at offset 3.
     */
    fun joinSegments(): ByteArray {
        val data = ByteArray(this.getSize())
        val indexOffset: Int = this.segments.size
        var s: Int = 0
        var i: Int = 0

        for (index in 0 until indexOffset) {
            val pos: Int = this.directory[indexOffset + index]
            val limit: Int = this.directory[index]
            val segment: ByteArray = this.segments[index]
            segment.copyInto(data, s, pos, limit - i + pos)
            s += limit - i
            i = limit
        }

        return data
    }

    override fun stringValue(): String {
        throw NullPointerException()
    }
}

object SegmentDirectory {
  /**
   * Finds which segment contains the given byte position.
   */
  @JvmStatic
  fun findSegmentIndex(byteString: SegmentedByteString, pos: Int): Int {
    // Adding one makes a position equal to a segment's end offset fall into the next segment. For
    // example, with ends [3,7], pos 3 searches for 4, gets insertion point 1 and so maps to
    // segment 1.
    val pos = pos + 1
    val i = Arrays.binarySearch((byteString.directory), 0, ((byteString.segments.size)), pos)
    // A found key returns its index; a miss decodes the insertion point from the negative result.
    return if (i < 0) i.inv() else i
  }
}
