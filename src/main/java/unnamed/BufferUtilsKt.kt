@file:JvmName("BufferUtilsKt")

package unnamed

import java.io.EOFException

/**
 * Indexed by nibble value, so 0xa maps to the byte for 'a'.
 */
@JvmField
val HEX_DIGITS_UTF8 = "0123456789abcdef".toByteArray(charset("UTF-8"))

internal fun rangeEquals(
    segment: Segment,
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int
): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.limit
    var segmentData = segment.data

    // compares from the second byte on
    var i = 1
    while (i < bytesLimit) {
        // At the end of a segment, comparison continues in the next one. segment.next must exist
        // because the buffer holds enough bytes.
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            segmentData = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (segmentData[segmentPos] != bytes[i]) {
            return false
        }

        segmentPos++
        i++
    }

    return true
}

@Throws(EOFException::class)
fun Buffer2.readUtf8Line(newline: Long): String {
    // newline is the index of '\n'. For "ab\r\n", newline is 3: 2 bytes are read and 2 skipped.
    // For "ab\n", newline is 2: 2 bytes are read and 1 skipped. The newline > 0 check keeps
    // get(-1) from being called on an empty line.
    if (newline > 0 && this.get(newline - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = this.readString(newline - 1, Charsets.UTF_8)
        this.skip(2)
        return result

    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = this.readString(newline, Charsets.UTF_8)
        this.skip(1)
        return result
    }
}

fun Buffer2.selectPrefix(options: SelectOptions, selectTruncated: Boolean): Int {
    // An empty buffer matches nothing. It returns -2 only if the caller asked to detect
    // truncation.
    val head = head ?: return if (selectTruncated) -2 else -1

    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var result = -1
    var trieOffset = 0

    // Each trie node starts with a byte count and the option that ends at this node (-1 if none).
    // A negative count -n is followed by n literal bytes and then one next step. A positive count
    // n is followed by n choice bytes and then n matching next steps. A next step of 0 or more is
    // a final option; a negative step is the negated offset of the next node.
    readScan@ while (true) {
        val byteCount = trie[trieOffset++]
        val selectChoiceCount = trie[trieOffset++]
        // Remembers the longest option matched so far, which is returned when a longer match
        // fails.
        if (selectChoiceCount != -1) {
            result = selectChoiceCount
        }

        if (s == null) {
            if (selectTruncated) {
                return -2 // The buffer was exhausted mid-scan.
            } else {
                return result // The buffer was exhausted on a scan boundary.
            }
        }

        val nextStep: Int

        // Compare this byte string against bytes from the buffer.
        if (byteCount < 0) {
            // Compare this byte string against multiple bytes from the buffer.
            val trieLimit = trieOffset + -1 * byteCount
            while (true) {
                // Masking with 0xff turns the signed byte into 0..255 to match the trie's int
                // values.
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[trieOffset++]) {
                    return result // Fail 'cause we found a mismatched byte.
                }
                val scanComplete = trieOffset == trieLimit

                // We need to load the next segment if we're exhausted here.
                if (pos == limit) {
                    s = s!!.next!!
                    pos = s.pos
                    limit = s.limit
                    data = s.data

                    // The segments form a ring, so coming back to head means every buffered byte
                    // has been consumed.
                    if (s == head) {
                        s = null // We were exhausted at the end of the scan.
                        if (!scanComplete) {
                            if (selectTruncated) {
                                return -2 // The buffer was exhausted mid-scan.
                            } else {
                                return result // The buffer was exhausted on a scan boundary.
                            }
                        }
                    }
                }

                if (scanComplete) {
                    // We've exhausted the scan and matched every byte!
                    nextStep = trie[trieOffset]
                    break
                }
            }
        } else {
            // Compare this byte string against one byte from the buffer.
            val byte = data[pos++].toInt() and 0xff
            val trieLimit = trieOffset + byteCount
            while (true) {
                if (trieOffset == trieLimit) {
                    return result // Fail 'cause we didn't find a matching byte.
                }

                if (byte == trie[trieOffset]) {
                    // The step table follows the choice bytes. For 3 choices at offsets k..k+2,
                    // their steps sit at k+3..k+5.
                    nextStep = trie[trieOffset + byteCount]
                    break
                }

                trieOffset++
            }

            // We need to load the next segment if we're exhausted here.
            if (pos == limit) {
                s = s!!.next!!
                pos = s!!.pos
                limit = s!!.limit
                data = s!!.data

                if (s == head) {
                    s = null // We were exhausted at the end of the scan.
                }
            }
        }

        if (nextStep >= 0) {
            return nextStep // A full byte string matched: return its option.
        }

        // A negative step is the negated offset of the next node. For example, -12 continues at
        // offset 12.
        trieOffset = -nextStep
    }
}
