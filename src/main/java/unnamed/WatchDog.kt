/*
 * Watches a ListenableExecutor's tasks. On start it posts a timeout runnable onto its own
 * HandlerThread to run after timeoutMillis. On finish it cancels that runnable and logs a warning
 * when the task was discarded or waited or ran longer than the threshold. pendingTasks maps each
 * running task to its timeout runnable and is only touched under lock. The handler is assigned
 * before the executor registration in init, so no callback can see it unset.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread
import java.util.HashMap

class WatchDog(executor: ListenableExecutor, name: String, val timeoutMillis: Long) : ExecutorListener {
    val threadName: String = "WMCWatchDog-$name"
    val pendingTasks: HashMap<WmcTask, Runnable> = HashMap()
    val lock: Any = Any()
    val handler: Handler
    /**
     * Applied separately to queue time and run time, in milliseconds.
     */
    val slowTaskThresholdMs: Long = 20L
    override fun onTaskStarted(task: WmcTask) {
        val timeoutRunnable: Runnable = TaskRunnable(6, this, task)
        synchronized(lock) {
            pendingTasks[task] = timeoutRunnable
            // Posting inside the lock means the map entry exists before the timeout runnable can
            // run.
            handler.postDelayed(timeoutRunnable, timeoutMillis)
        }
    }

    override fun onTaskFinished(task: WmcTask) {
        synchronized(lock) {
            // Tasks not in the map, such as ones started before registration or already removed,
            // are ignored and not logged.
            if (pendingTasks.containsKey(task)) {
                synchronized(lock) {
                    val timeoutRunnable = pendingTasks[task]
                    if (timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable)
                        pendingTasks.remove(task)
                    }
                }
                // Timing is logged only for tracked tasks, after their timeout has been cancelled.
                logTaskTiming(task)
            }
        }
    }

    fun logTaskTiming(task: WmcTask) {
        // Example: createTime 100, startTime 150 and endTime 160 give a queue time of 50 and a
        // process time of 10. The queue time exceeds 20, so a warning is logged.
        val queueTime = task.startTime - task.createTime
        val discarded = task.discarded
        val id = task.id
        val tag = threadName
        // The discard warning is independent of the timing warning, so both can be logged for one
        // task.
        if (discarded) {
            ProviderHolder.handler.logWarning(tag, "logTask", "Task $id was discarded due to Constraints after in queue for $queueTime ms")
        }
        val processTime = task.endTime - task.startTime
        if (queueTime > slowTaskThresholdMs || processTime > slowTaskThresholdMs) {
            ProviderHolder.handler.logWarning(tag, "logTask", "Task $id waited $queueTime ms to start and took $processTime ms to run")
        }
    }

    init {
        // Each WatchDog starts its own HandlerThread named from threadName, and timeout runnables
        // run on its looper.
        val ht = HandlerThread(threadName)
        ht.start()
        val handlerLooper = ht.looper
        handler = Handler(handlerLooper)

        executor.addListener(this)
    }
}
