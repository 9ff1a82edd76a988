package unnamed

/**
 * Strand or id group that runs up to maxConcurrent of its tasks at a time, taking the queued ones
 * in WmcTask order: higher priority first, then the older one. It starts with the task that made
 * BackgroundThreadExecutor create it.
 */
class PrioritySerialExecutor(
    name: String,
    firstTask: WmcTask,
    executor: BackgroundThreadExecutor,
    maxConcurrent: Int
) : ThrottledExecutor(name, executor, maxConcurrent) {

    init {
        execute(firstTask)
    }

    override fun createComparator(): Comparator<Runnable> {
        return Comparator { first, second -> (first as WmcTask).compareTo(second as WmcTask) }
    }
}
