package unnamed

/**
 * Packs a width and a height into one Long: the width in the upper 32 bits, the height in the
 * lower 32 bits (calculateBalloonSize reads them back so).
 */
object PackedSizes {
    @JvmStatic
    fun pack(width: Int, height: Int): Long = (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)
}
