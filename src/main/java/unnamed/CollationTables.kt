package unnamed

/**
 * Hex digits of each byte value, high and low nibble, so a collation key written with them as two
 * chars per byte keeps the byte order of the key when compared as a string.
 */
object CollationTables {
    private const val DIGITS = "0123456789abcdef"

    @JvmField
    val HIGH = CharArray(256) { DIGITS[it shr 4] }

    @JvmField
    val LOW = CharArray(256) { DIGITS[it and 0x0f] }
}
