package unnamed

// Tracks the current settings, merging each incremental update as it arrives.
class ConnectionSettings {
    /** Bitfield of which flags that values contains.  */
    @JvmField
    var flags: Int = 0
    @JvmField
    val values: IntArray = IntArray(10)

    fun getInitialWindowSize(): Int {
        // Bit 128 is flag 7; without it the window size defaults to 65535.
        return if (flags and 128 != 0) values[7] else 65535
    }

    fun set(id: Int, value: Int) {
        // Ids outside 0..9 are ignored silently.
        if (id >= 0 && id < values.size) {
            flags = flags or (1 shl id)
            values[id] = value
        }
    }

    /** Writes `other` into this.  */
    fun merge(other: ConnectionSettings) {
        for (i in 0 until 10) {
            // Only the entries whose flag bit is set in other are copied, so unset values never
            // overwrite existing ones.
            if ((1 shl i) and other.flags == 0) continue
            set(i, other.values[i])
        }
    }
}
