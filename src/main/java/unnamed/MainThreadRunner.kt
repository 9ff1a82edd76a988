package unnamed

/**
 * Runs a block as a WmcTask on the main thread; the tag names the task.
 */
object MainThreadRunner {

    @JvmStatic
    fun post(tag: String, task: () -> Unit) {
        val builder = WmcTask.TaskBuilder(tag)
        builder.onMainThread = true
        builder.runnable = Runnable(task)
        SettingAction.submitTask(builder)
    }
}
