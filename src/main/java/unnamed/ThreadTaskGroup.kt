package unnamed

/**
 * Group of a serial strand: runs up to maxConcurrent of its tasks at a time (one for a serial
 * strand), in the order they were created, whatever their priority.
 */
class ThreadTaskGroup(
    name: String,
    executor: BackgroundThreadExecutor,
    maxConcurrent: Int
) : ThrottledExecutor(name, executor, maxConcurrent) {

    override fun createComparator(): Comparator<Runnable> {
        return Comparator { first, second -> (first as WmcTask).createTime.compareTo((second as WmcTask).createTime) }
    }
}
