package unnamed

/**
 * Runs background work as WmcTasks on the app's executor (ExecutorProvider); the tag names the
 * task and a higher priority runs earlier.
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
        execute(builder)
    }

    @JvmStatic
    fun execute(builder: WmcTask.TaskBuilder) {
        execute(WmcTask(builder))
    }

    @JvmStatic
    fun execute(task: WmcTask) {
        ExecutorProvider.submit(task)
    }
}
