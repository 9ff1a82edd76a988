package unnamed

/**
 * A task posted for later. Kind 8, the one NabRemoteTaskScheduler.checkHeadTask posts after a
 * delayed task's wait, hands that task to the executor (NabRemoteTaskScheduler.executeTask).
 */
class LambdaRunnable(val task: WmcTask, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            8 -> NabRemoteTaskScheduler.executeTask(task)
            else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported kind=$kind"))
        }
    }
}
