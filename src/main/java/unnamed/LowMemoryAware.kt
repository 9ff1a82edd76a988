package unnamed

/**
 * Drops what it can rebuild when the system runs low on memory (WmcApplication tells it on
 * onLowMemory and on memory trims from TRIM_MEMORY_MODERATE on).
 */
interface LowMemoryAware {

    fun onLowMemory()
}
