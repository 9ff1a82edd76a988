package unnamed

/**
 * Runnable that reports completion through notifyFinished; the subclass must call it.
 */
abstract class FinishableTask : Runnable {
    /**
     * Plain flag with no synchronization; callers on other threads must not rely on seeing
     * updates.
     */
    var running = false

    /**
     * Set by the scheduler to ask a running task to stop; the task checks it between items.
     */
    @Volatile
    var cancelled = false
    val taskFinishedHandler: SimpleCallback
    val taskStrand: IntHolder?

    /**
     * @param taskFinishedHandler  a listener for operation completion
     * @param taskStrand           the strand for the operation, or null
     */
    constructor(taskFinishedHandler: SimpleCallback, taskStrand: IntHolder?) {
        this.taskFinishedHandler = taskFinishedHandler
        this.taskStrand = taskStrand
    }

    /**
     * The name of the operation.
     */
    abstract val taskName: String

    /**
     * Notifies the finished handler.
     */
    fun notifyFinished() {
        taskFinishedHandler.onDone()
    }
}
