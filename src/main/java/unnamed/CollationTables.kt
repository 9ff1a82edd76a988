package unnamed

/**
 * Hex digits of each byte value, high and low nibble, so a collation key written with them as two
 * chars per byte keeps the byte order of the key when compared as a string.
 */
object CollationTables {
    private const val DIGITS = "0123456789abcdef"

    @JvmField
    val HIGH = CharArray(256)

    @JvmField
    val LOW = CharArray(256)

    init {
        for (i in 0 until 256) {
            HIGH[i] = DIGITS[i shr 4]
            LOW[i] = DIGITS[i and 0x0f]
        }
    }
}
