package unnamed

/**
 * Runs a block as a WmcTask through SettingAction.submitTask; the tag names the task and a higher
 * priority runs earlier.
 */
object TaskRunner {

    @JvmStatic
    fun execute(tag: String, task: () -> Unit) {
        execute(tag, 5, task)
    }

    @JvmStatic
    fun execute(tag: String, priority: Int, task: () -> Unit) {
        val builder = WmcTask.TaskBuilder(tag)
        builder.priority = priority
        builder.withRunnable(Runnable(task))
        SettingAction.submitTask(builder)
    }
}
