/*
 * Runs a worker loop that takes the next task from the TaskRunner under its lock and then runs it
 * outside the lock. When awaitTaskToRun returns null, run returns and the worker ends. With FINE
 * logging, each run logs its start and its duration on success or failure.
 */
package unnamed

import java.util.logging.Level

class TaskRunnerRunnable(
    private val taskRunner: TaskRunner,
) : Runnable {
    override fun run() {
        while (true) {
            val task = synchronized(taskRunner) {
                taskRunner.awaitTaskToRun() ?: return
            }

            val queue = task.queue!!
            val loggingEnabled = TaskRunner.logger.isLoggable(Level.FINE)
            val callTime: Long
            if (loggingEnabled) {
                callTime = queue.taskRunner.backend.nanoTime()
                TaskLogging.logLine(task, queue, "starting")
            } else {
                // -1 only marks that no start time was taken, since durations are computed only
                // when logging is on.
                callTime = -1L
            }
            try {
                TaskRunner.runTask(taskRunner, task)
            } catch (e: Throwable) {
                // Hand this runnable to the backend again before the failure propagates
                val failure = try {
                    // Resubmitting this runnable lets the backend keep draining tasks after this
                    // thread dies with the failure. If the resubmit itself throws, that error is
                    // thrown instead of the task's.
                    taskRunner.backend.execute(this)
                    e
                } catch (executeFailure: Throwable) {
                    executeFailure
                }
                if (loggingEnabled) {
                    val nr = queue.taskRunner.backend.nanoTime() - callTime
                    TaskLogging.logLine(task, queue, "failed a run in " + TaskLogging.formatDuration(nr))
                }
                throw failure
            }
            if (loggingEnabled) {
                val nr = queue.taskRunner.backend.nanoTime() - callTime
                TaskLogging.logLine(task, queue, "finished run in " + TaskLogging.formatDuration(nr))
            }
        }
    }
}
