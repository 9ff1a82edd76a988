/*
 * Limits how many tasks run at once on a shared background executor. Tasks are queued, and a
 * queued task starts only while fewer than maxConcurrent are active. Each task registers this
 * object as its listener, so when one finishes the next queued task starts in its place.
 * activeCount and the queue change only while lock is held.
 */
package unnamed

abstract class ThrottledExecutor(
        val name: String,
        val executor: BackgroundThreadExecutor,
        val maxConcurrent: Int
) :
        ExecutorListener {
    var activeCount = 0
    val queue: WMCTaskAgingBlockingQueue
    val lock = Any()

    init {
        val expectedSize = executor.debugLogging * 2
        val maxCapacity = 10
        queue =  WMCTaskAgingBlockingQueue(expectedSize, maxCapacity, createComparator())
    }

    abstract fun createComparator(): Comparator<Runnable>?

    override fun onTaskFinished(wmcTask: WmcTask) {
        synchronized(lock) {
            activeCount--
            if (!this.queue.isEmpty()) {
                activeCount++
                val executor = this.executor
                // The freed slot goes straight to the next queued task, so activeCount ends up
                // unchanged.
                executor.execute(this.queue.take())
            }
            executor.listenersByTask.remove(wmcTask)
        }
    }

    override fun onTaskCancelled(wmcTask: WmcTask) {}

    fun execute(wmcTask: WmcTask) {
        synchronized(lock) {
            executor.listenersByTask.put(wmcTask, this)
            queue.offer(wmcTask)
            // For example, with maxConcurrent 2 and two tasks active, a third task stays queued
            // until onTaskFinished takes it.
            if (maxConcurrent > activeCount && !this.queue.isEmpty()) {
                activeCount++
                val executor = this.executor
                executor.execute(this.queue.take())
            }
        }

    }
}
