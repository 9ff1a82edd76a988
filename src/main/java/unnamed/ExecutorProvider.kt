package unnamed

object ExecutorProvider {

    @JvmField
    var initialized = false

    @JvmField
    val executorLazy = lazy { MainThreadExecutor() }
    lateinit var backgroundExecutor: BackgroundThreadExecutor
    @JvmField
    val lock: Object = Object()

    /**
     * Only reports the missing initialization; the caller still continues and may fail on the
     * uninitialized background executor.
     */
    fun checkInitialized() {
        if (!initialized) {
            CrashReporter.report("Initialize was not called!")
        }
    }

    /**
     * Submits an execution task
     *
     * @param wmcTask Task to submit
     */
    @JvmStatic
    fun submit(wmcTask: WmcTask<*>) {
        checkInitialized()
        val time = System.currentTimeMillis()
        // Create and update times start equal, taken from one clock read.
        wmcTask.setCreateTime(time).setUpdateTime(time)
        // Dispatch is serialized so tasks reach the executors in submission order.
        synchronized(lock) {
            if (wmcTask.isOnMainThread) {
                executorLazy.value.execute(wmcTask)
            } else {
                backgroundExecutor.enqueue(wmcTask)
            }
        }
    }
}
