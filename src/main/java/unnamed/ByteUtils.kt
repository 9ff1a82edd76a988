package unnamed

object ByteUtils {

    /**
     * Returns true if [byteCount] bytes of [source] starting at [sourceOffset] are the same as
     * those of [target] starting at [targetOffset].
     */
    @JvmStatic
    fun rangeEquals(source: ByteArray, target: ByteArray, sourceOffset: Int, targetOffset: Int, byteCount: Int): Boolean {
        // No bounds are checked here, so a range that runs past either array throws
        // ArrayIndexOutOfBoundsException. A byteCount of zero or less returns true.
        for (index in 0 until byteCount) {
            if (source[index + sourceOffset] != target[index + targetOffset]) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun checkArgument(value: Boolean) {
        if (!value) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Throws an [ArrayIndexOutOfBoundsException] if `[offset, offset + byteCount)` does not fall
     * within `[0, size)`.
     * @throws ArrayIndexOutOfBoundsException
     */
    @JvmStatic
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // Combining offset and byteCount with a bitwise or gives a negative result when either is
        // negative. Testing size - offset < byteCount, not offset + byteCount > size, keeps the
        // sum from overflowing. For example, size=10, offset=4, byteCount=7 fails because 6 < 7.
        if(offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException(
                "size=" + size + " offset=" + offset + " byteCount=" + byteCount
            )
        }
    }

    @JvmStatic
    fun Byte.toHexString(): String {
        val digits = HexDigits.CHARS
        // The high nibble comes first, so a byte of 0x3C gives digits[3] followed by digits[12].
        val c1 = digits[(this.toInt() shr 4) and 0xf]
        val c2 = digits[this.toInt() and 0xf]
        return String(charArrayOf(c1, c2))
    }
}
