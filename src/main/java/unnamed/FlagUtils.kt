package unnamed

/**
 * Bit flag helpers.
 */
object FlagUtils {

    /** True when [value] and [flags] share at least one set bit. */
    @JvmStatic
    fun hasFlag(value: Long, flags: Long): Boolean = (value and flags) != 0L

    /** The union of the given flags. */
    @JvmStatic
    fun combine(vararg flags: Int): Int = flags.fold(0) { mask, flag -> mask or flag }

    /** True when [value] has a bit of [mask] set. */
    @JvmStatic
    fun isSet(value: Int, mask: Int): Boolean = (value and mask) != 0
}
