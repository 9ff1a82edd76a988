package unnamed

/**
 * Bit mask tests on option, capability and type flags.
 */
object BitUtils {

    /** True when [flags] has any bit of [flag] set. */
    @JvmStatic
    fun hasFlag(flags: Long, flag: Long): Boolean = flags and flag != 0L

    @JvmStatic
    fun hasFlag(flags: Int, flag: Long): Boolean = hasFlag(flags.toLong(), flag)

    @JvmStatic
    fun hasFlag(flags: Int, flag: Int): Boolean = hasFlag(flags.toLong(), flag.toLong())

    /** True when [value] carries any of the bits of [mask]. */
    @JvmStatic
    fun hasFlags(value: Long, mask: Long): Boolean = hasFlag(value, mask)

    @JvmStatic
    fun hasFlags(value: Int, mask: Long): Boolean = hasFlag(value.toLong(), mask)

    @JvmStatic
    fun hasFlags(value: Int, mask: Int): Boolean = hasFlag(value.toLong(), mask.toLong())

    /** True when [a] and [b] share a bit. */
    @JvmStatic
    fun intersects(a: Long, b: Long): Boolean = hasFlag(a, b)

    @JvmStatic
    fun intersects(a: Int, b: Long): Boolean = hasFlag(a.toLong(), b)

    /** All [flags] or-ed together. */
    @JvmStatic
    fun combine(vararg flags: Int): Int = flags.fold(0) { acc, flag -> acc or flag }
}
