/*
 * Mutable holder for per-thread counters whose equality, hash and string form all use the name
 * plus both counts.
 */
package unnamed

/**
 * Contains different stats about the thread.
 */
class ThreadStats(
        /**
         * Name of the thread.
         */
        val threadName: String,
        /**
         * Amount written in this thread.
         */
        var written: Long,
        /**
         * Total amount.
         */
        var total: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadStats) return false

        val that = other
        if (threadName != that.threadName) return false
        if (written != that.written) return false
        if (total != that.total) return false

        return true
    }

    /**
     * The written and total fields are mutable, so changing them after an instance is stored in a
     * hash-based collection leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var result = threadName.hashCode()
        result = 31 * result + written.hashCode()
        result = 31 * result + total.hashCode()
        return result
    }

    override fun toString(): String {
        return "Thread(threadName=$threadName, written=$written, total=$total)"
    }
}
