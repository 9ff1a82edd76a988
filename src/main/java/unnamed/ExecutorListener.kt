package unnamed

/**
 * Told by an executor (BackgroundThreadExecutor, MainThreadExecutor) when one of its WmcTasks
 * starts and finishes. Every method has an empty default, so listeners override only what they use.
 */
interface ExecutorListener {
    fun onTaskStarted(task: WmcTask) {}

    fun onTaskFinished(task: WmcTask) {}

    fun onTaskCancelled(task: WmcTask) {}
}
