/*
 * Routes tasks either to a lazily created main-thread executor or to a background executor that
 * must be assigned before use.
 */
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
     * This only reports a missing initialization and execution continues. If backgroundExecutor is
     * still unassigned, the lateinit access then throws.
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
    fun execute(wmcTask: WmcTask) {
        checkInitialized()
        val time = System.currentTimeMillis()
        // Both timestamps start equal to the submission time.
        wmcTask.createTime = time
        wmcTask.updateTime = time
        // Dispatch is serialized on lock, so tasks reach either executor one at a time.
        synchronized(lock) {
            if (wmcTask.onMainThread) {
                executorLazy.value.execute(wmcTask)
            } else {
                backgroundExecutor.schedule(wmcTask)
            }
        }
    }

    /**
     * The background executor, once initialize has set it
     */
    @JvmStatic
    fun executor(): BackgroundThreadExecutor {
        checkInitialized()
        return backgroundExecutor
    }
}
