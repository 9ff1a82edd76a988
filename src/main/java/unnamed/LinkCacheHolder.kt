package unnamed

/**
 * Holds the process-wide [LinkCacheRegistry]; callers create it on first use under a lock on
 * this class.
 */
object LinkCacheHolder {
    /**
     * Volatile so a registry created on one thread is seen by the others without locking.
     */
    @JvmField
    @Volatile
    var instance: LinkCacheRegistry? = null
}
