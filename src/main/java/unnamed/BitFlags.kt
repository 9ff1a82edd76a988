package unnamed

/**
 * Bit mask tests on type and option flags.
 */
object BitFlags {

    /** True when [value] shares a bit with [mask]. */
    fun matches(value: Int, mask: Int): Boolean = value and mask != 0

    /** True when [value] shares a bit with [mask]. */
    fun matchesLong(value: Long, mask: Long): Boolean = value and mask != 0L

    /** True when [flag] is set in [flags]. */
    fun isSet(flags: Long, flag: Long): Boolean = flags and flag == flag
}
