package unnamed

import java.io.IOException

/**
 * Protocol buffer wire-format decoding, as the generated message schema reads it.
 */
object WireDecoder {
    // Wire-format decoding helpers: each one reads from a byte array at a position, stores the
    // decoded value in the shared registers and returns the position after the value.

    @JvmStatic
    @Throws(ProtocolParseException::class)
    fun skipField(tag: Int, data: ByteArray, position: Int, limit: Int, registers: DecoderRegisters): Int {
        // The field number sits above the low three bits of the tag, and field number zero is
        // rejected.
        if (tag ushr 3 == 0) {
            throw ProtocolParseException("Protocol message contained an invalid tag (zero).")
        }
        var pos = position
        // The low three bits give the wire type, which decides how many bytes the value takes.
        when (tag and 7) {
            0 -> return decodeVarint64(data, pos, registers)
            // A fixed64 value is always 8 bytes and a fixed32 value 4 bytes, so these are skipped
            // without reading them.
            1 -> return pos + 8
            // The length prefix is read first, and the returned position is just past the prefix
            // plus that many payload bytes.
            2 -> return decodeVarint32(data, pos, registers) + registers.int1
            3 -> {
                // Skip the nested fields up to the matching end-group tag
                val endGroupTag = (tag and 7.inv()) or 4
                var currentTag = 0
                while (pos < limit) {
                    pos = decodeVarint32(data, pos, registers)
                    currentTag = registers.int1
                    if (currentTag == endGroupTag) {
                        break
                    }
                    pos = skipField(currentTag, data, pos, limit, registers)
                }
                // Running out of input before the end-group tag, or overrunning the limit, means
                // the group is malformed.
                if (pos > limit || currentTag != endGroupTag) {
                    throw ProtocolParseException.parseFailure()
                }
                return pos
            }
            5 -> return pos + 4
            else -> throw ProtocolParseException("Protocol message contained an invalid tag (zero).")
        }
    }

    @JvmStatic
    fun decodeVarint32List(
        tag: Int,
        data: ByteArray,
        position: Int,
        limit: Int,
        list: ProtoList,
        registers: DecoderRegisters
    ): Int {
        val intList = list as IntValueList
        // The caller has already consumed the first tag, so this reads the first value.
        var pos = decodeVarint32(data, position, registers)
        while (true) {
            intList.addInt(registers.int1)
            // Reaching the limit ends the list even if the last value was read cleanly.
            if (pos >= limit) {
                return pos
            }
            // Peeks at the next tag. If it is a different field, the loop returns the position
            // before that tag so the caller reads it again.
            val nextPos = decodeVarint32(data, pos, registers)
            if (tag != registers.int1) {
                break
            }
            pos = decodeVarint32(data, nextPos, registers)
        }
        return pos
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decodeUnknownField(
        tag: Int,
        data: ByteArray,
        position: Int,
        limit: Int,
        unknownFields: UnknownFields,
        registers: DecoderRegisters
    ): Int {
        if (tag ushr 3 == 0) {
            throw ProtocolParseException("Protocol message contained an invalid tag (zero).")
        }
        var pos = position
        when (tag and 7) {
            0 -> {
                val newPos = decodeVarint64(data, pos, registers)
                // Unknown fields keep their original tag, so re-serializing them preserves field
                // number and wire type.
                unknownFields.storeField(tag, registers.long1)
                return newPos
            }
            1 -> {
                unknownFields.storeField(tag, decodeFixed64(pos, data))
                return pos + 8
            }
            2 -> {
                val start = decodeVarint32(data, pos, registers)
                val length = registers.int1
                unknownFields.storeField(
                    tag,
                    if (length == 0) ByteSequence.EMPTY else ByteSequence.copyFrom(data, start, length)
                )
                return start + length
            }
            3 -> {
                // Collect the nested fields up to the matching end-group tag
                val group = UnknownFields()
                // The end-group tag has the same field number with wire type 4. Nested fields are
                // collected into their own UnknownFields and stored as a single group value.
                val endGroupTag = (tag and 7.inv()) or 4
                var currentTag = 0
                while (pos < limit) {
                    pos = decodeVarint32(data, pos, registers)
                    currentTag = registers.int1
                    if (currentTag == endGroupTag) {
                        break
                    }
                    pos = decodeUnknownField(currentTag, data, pos, limit, group, registers)
                }
                // Running out of input before the end-group tag, or overrunning the limit, means
                // the group is malformed.
                if (pos > limit || currentTag != endGroupTag) {
                    throw ProtocolParseException.parseFailure()
                }
                unknownFields.storeField(tag, group)
                return pos
            }
            5 -> {
                unknownFields.storeField(tag, decodeFixed32(pos, data))
                return pos + 4
            }
            else -> throw ProtocolParseException("Protocol message contained an invalid tag (zero).")
        }
    }

    // Continues a varint32 whose first (already read) byte had the continuation bit set
    @JvmStatic
    fun decodeVarint32Tail(firstByte: Int, data: ByteArray, position: Int, registers: DecoderRegisters): Int {
        // firstByte is sign-extended and negative, so masking keeps only its 7 payload bits.
        // position points at the second byte.
        var value = firstByte and 0x7f
        var pos = position + 1
        val b = data[position].toInt()
        val high: Int
        // Each byte adds 7 bits, least significant group first, and a non-negative byte (top bit
        // clear) is the last one. For example, 0xAC 0x02 gives 0x2C or (2 shl 7) = 300.
        if (b >= 0) {
            high = b shl 7
        } else {
            val value2 = value or ((b and 0x7f) shl 7)
            val pos2 = position + 2
            val b1 = data[pos].toInt()
            if (b1 >= 0) {
                registers.int1 = value2 or (b1 shl 14)
                return pos2
            }
            value = value2 or ((b1 and 0x7f) shl 14)
            pos = position + 3
            val b2 = data[pos2].toInt()
            if (b2 < 0) {
                val value3 = value or ((b2 and 0x7f) shl 21)
                var pos4 = position + 4
                val b3 = data[pos].toInt()
                if (b3 >= 0) {
                    // In the fifth byte only its low 4 bits fit into the Int, and the shift drops
                    // the rest.
                    registers.int1 = value3 or (b3 shl 28)
                    return pos4
                }
                val value4 = value3 or ((b3 and 0x7f) shl 28)
                // Skip the remaining bytes of an over-long varint
                while (true) {
                    val next = pos4 + 1
                    if (data[pos4] >= 0) {
                        registers.int1 = value4
                        return next
                    }
                    pos4 = next
                }
            }
            // A fourth byte with its top bit clear ends a four-byte value, returned at position +
            // 3.
            high = b2 shl 21
        }
        registers.int1 = value or high
        return pos
    }

    @JvmStatic
    fun decodeVarint32(data: ByteArray, position: Int, registers: DecoderRegisters): Int {
        val next = position + 1
        val b = data[position].toInt()
        // Values 0 to 127 fit in a single byte and need no tail decoding.
        if (b >= 0) {
            registers.int1 = b
            return next
        }
        return decodeVarint32Tail(b, data, next, registers)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decodePackedVarint32List(data: ByteArray, position: Int, list: ProtoList, registers: DecoderRegisters): Int {
        val intList = list as IntValueList
        var pos = decodeVarint32(data, position, registers)
        // The length prefix is a byte count, not an element count, so the loop stops at that byte
        // offset.
        val end = registers.int1 + pos
        while (pos < end) {
            pos = decodeVarint32(data, pos, registers)
            intList.addInt(registers.int1)
        }
        // If the last varint ran past the declared end, the packed payload was cut off.
        if (pos != end) {
            throw ProtocolParseException.truncatedMessage()
        }
        return pos
    }

    @JvmStatic
    fun decodeVarint64(data: ByteArray, position: Int, registers: DecoderRegisters): Int {
        val pos = position + 1
        val first = data[position].toLong()
        // A non-negative first byte is a complete value from 0 to 127.
        if (first >= 0L) {
            registers.long1 = first
            return pos
        }
        var next = position + 2
        var b = data[pos].toInt()
        var value = (first and 0x7fL) or ((b and 0x7f).toLong() shl 7)
        var shift = 7
        // Continues 7 bits at a time until a byte with its top bit clear.
        while (b < 0) {
            b = data[next].toInt()
            shift += 7
            value = value or ((b and 0x7f).toLong() shl shift)
            next++
        }
        registers.long1 = value
        return next
    }

    @JvmStatic
    fun decodeFixed32(position: Int, data: ByteArray): Int {
        // Little-endian byte order, and the 0xff masks stop sign extension. For example, bytes 01
        // 00 00 00 give 1.
        val low = (data[position].toInt() and 0xff) or
                ((data[position + 1].toInt() and 0xff) shl 8) or
                ((data[position + 2].toInt() and 0xff) shl 16)
        return ((data[position + 3].toInt() and 0xff) shl 24) or low
    }

    @JvmStatic
    fun decodeString(data: ByteArray, position: Int, registers: DecoderRegisters): Int {
        val pos = decodeVarint32(data, position, registers)
        val length = registers.int1
        if (length == 0) {
            registers.object1 = ""
            return pos
        }
        // Decoding is not validated here. The String constructor replaces malformed UTF-8 with the
        // replacement character instead of failing.
        registers.object1 = String(data, pos, length, Charsets.UTF_8)
        return pos + length
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decodeStringRequireUtf8(data: ByteArray, position: Int, registers: DecoderRegisters): Int {
        val pos = decodeVarint32(data, position, registers)
        val length = registers.int1
        if (length == 0) {
            registers.object1 = ""
            return pos
        }
        val end = pos + length
        // Any non-zero validator result is treated as invalid, and the field is rejected before a
        // String is built.
        if (Utf8Validator.processor.partialIsValidUtf8(data, pos, end) != 0) {
            throw ProtocolParseException.invalidUtf8()
        }
        registers.object1 = String(data, pos, length, Charsets.UTF_8)
        return end
    }

    @JvmStatic
    fun decodeFixed64(position: Int, data: ByteArray): Long {
        // Little-endian byte order, and each byte is masked before widening to avoid sign
        // extension.
        val low = (data[position].toLong() and 0xffL) or
                ((data[position + 1].toLong() and 0xffL) shl 8) or
                ((data[position + 2].toLong() and 0xffL) shl 16) or
                ((data[position + 3].toLong() and 0xffL) shl 24) or
                ((data[position + 4].toLong() and 0xffL) shl 32) or
                ((data[position + 5].toLong() and 0xffL) shl 40) or
                ((data[position + 6].toLong() and 0xffL) shl 48)
        return ((data[position + 7].toLong() and 0xffL) shl 56) or low
    }

    @JvmStatic
    fun decodeDouble(position: Int, data: ByteArray): Double {
        // Reinterprets the 64 raw bits as an IEEE 754 double without any numeric conversion.
        return Double.fromBits(decodeFixed64(position, data))
    }

    @JvmStatic
    fun decodeBytes(data: ByteArray, position: Int, registers: DecoderRegisters): Int {
        val pos = decodeVarint32(data, position, registers)
        val length = registers.int1
        if (length == 0) {
            registers.object1 = ByteSequence.EMPTY
            return pos
        }
        registers.object1 = ByteSequence.copyFrom(data, pos, length)
        return pos + length
    }

    @JvmStatic
    fun decodeFloat(position: Int, data: ByteArray): Float {
        // Reinterprets the 32 raw bits as an IEEE 754 float without any numeric conversion.
        return Float.fromBits(decodeFixed32(position, data))
    }
}
