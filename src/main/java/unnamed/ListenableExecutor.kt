package unnamed

/**
 * An executor that tells its listeners when each task starts and finishes (the watchdogs listen).
 */
interface ListenableExecutor {

    fun addListener(listener: ExecutorListener)
}
