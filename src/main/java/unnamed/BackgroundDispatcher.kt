/*
 * Wraps a lambda in a runnable and submits it as a named WmcTask through SettingAction, either
 * with a given priority or flagged for the main thread.
 */
package unnamed

object BackgroundDispatcher {
    @JvmStatic
    @JvmOverloads
    fun submit(taskName: String, priority: Int, task: () -> Unit) {
        val builder = WmcTask.TaskBuilder(taskName)
        builder.priority = priority
        builder.setRunnable(ActionRunnable11(task, 5))
        SettingAction.submitTask(builder)
    }

    // Runs the task on the main thread
    @JvmStatic
    fun submitOnMainThread(taskName: String, task: () -> Unit) {
        // No priority is set on this path, unlike in submit.
        val builder = WmcTask.TaskBuilder(taskName)
        builder.setOnMainThread(true)
        builder.setRunnable(DispatchRunnable30(task, 6))
        SettingAction.submitTask(builder)
    }
}
