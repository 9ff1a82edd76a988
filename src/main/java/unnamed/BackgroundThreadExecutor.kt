package unnamed

import java.util.AbstractCollection
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BackgroundThreadExecutor(
    val debugLogging2: Boolean,
    corePoolSize: Int,
    maximumPoolSize: Int,
    unit: TimeUnit?,
    bat: WMCTaskAgingBlockingQueue?
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, 2L, unit, bat, PollThreadFactory()),
    ListenerRegistry {

    val debugLogging: Int = 5000
    val groups = CopyOnWriteArrayList<ThrottledExecutor>()
    val listenersByTask = AbstractLongListMap<WMCTask, ExecutorListener>(0)
    val listeners = CopyOnWriteArrayList<ExecutorListener>()
    val runningTasks = CopyOnWriteArrayList<WMCTask>()

    override fun addListener(listener: ExecutorListener) {
        listeners.add(listener)
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        val task = r as WMCTask
        // Removed before listeners are told, so onTaskFinished callers no longer find the task
        // among the running ones.
        runningTasks.remove(task)
        listenersByTask.filterKeys { it == task }.forEach { (listener, _) -> listener.onTaskFinished(task) }
        listeners.forEach { it.onTaskFinished(task) }
        super.afterExecute(r, t)
    }

    fun drainTasks(predicate: (WMCTask) -> Boolean, drainTo: AbstractCollection<Runnable>) {
        // Removal goes through the iterator so the queue can be changed while it is being walked.
        val iterator = queue.iterator()
        while (iterator.hasNext()) {
            val runnable = iterator.next()
            if (predicate(runnable as WMCTask)) {
                drainTo.add(runnable)
                iterator.remove()
            }
        }
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        val task = r as WMCTask

        if (debugLogging2) {
            Log2.instance.d(
                "BackgroundThreadExecutor",
                "beforeExecute",
                MessageFormatter2.format("Task ", task.id, " was assigned thread ", t?.name)
            )
        }
        // Added before listeners run, so onTaskStarted callers see the task in runningTasks.
        runningTasks.add(task)
        // Only priorities within Thread.MIN_PRIORITY..MAX_PRIORITY are applied; others leave the
        // pooled thread unchanged.
        if (t?.priority != task.priority) {
            task.priority.let {
                if (it in Thread.MIN_PRIORITY..Thread.MAX_PRIORITY) {
                    t?.priority = it
                }
            }
        }
        listenersByTask.filterKeys { it == task }.forEach { (listener, _) -> listener.onTaskStarted(task) }
        listeners.forEach { it.onTaskStarted(task) }
        super.beforeExecute(t, r)
    }

    override fun execute(command: Runnable?) {
        // Anything other than a WMCTask is wrapped, because beforeExecute, afterExecute and
        // drainTasks cast every queued Runnable to WMCTask.
        if (command == null || command is WMCTask) {
            super.execute(command)
        } else {
            super.execute(
                WMCTask(
                    WMCTask.TaskBuilder("wrapped-${command.javaClass.simpleName}")
                        .setRunnable(command)
                )
            )
        }
    }

    fun removeTasksById(id: String) {
        groups.forEach { group ->
            synchronized(group.lock) {
                // Group queues are read and changed only under the group's lock.
                val tasks = group.queue.filter { (it as WMCTask).id == id }
                group.queue.removeAll(tasks)
                tasks.forEach {
                    group.executor.listenersByTask.remove(it as WMCTask)
                }
            }
        }
        // Tasks with the id are also removed from this executor's own queue; running tasks are
        // left alone.
        queue.removeAll { (it as WMCTask).id == id }
    }

    fun schedule(wmcTask: WMCTask) {

        if (wmcTask.onMainThread) {
            ChatUtils2.reportError(
                "This task should be running on MainThreadExecutor",
                Log2.instance
            )
            return
        }

        // Rejected when maxSimultaneous is at least maximumPoolSize, so such a task is dropped
        // after the error report and never queued.
        if (wmcTask.maxSimultaneous >= maximumPoolSize) {
            ChatUtils2.reportError(
                "Tasks with maxSimultaneous greater or equal than maximumPoolSize aren't allowed to run",
                Log2.instance
            )
            return
        }
        val findMatchingTaskInQueue = MatchingTaskPredicate(wmcTask)
        val matchingTaskPolicy = DuplicatedTaskPolicy(wmcTask)

        var canInsertInSpecificQueue = true
        //check if task which matches current one exists in main queue
        val matchingTaskInOriginalQueue = queue.firstOrNull { findMatchingTaskInQueue.invoke(it) }
        if (matchingTaskInOriginalQueue != null) {
            val removePreviousMatchingTask = matchingTaskPolicy.invoke()
            if (removePreviousMatchingTask) {
                if (remove(matchingTaskInOriginalQueue)) {
                    // update the strand group of the removed task
                    groups
                        .firstOrNull { it.name == wmcTask.strand.name }
                        ?.run {
                            synchronized(lock) {
                                // The removed task had been counted as active in its strand group,
                                // so the group's count is lowered to match.
                                activeCount--
                                executor.listenersByTask.remove(wmcTask)
                            }
                        }
                }
            }
            // When the policy keeps the earlier match, the new task is not inserted at all; when
            // it replaces it, scheduling goes on to the running-task check.
            canInsertInSpecificQueue = removePreviousMatchingTask
        }
        // check if task which matches current one exists in running tasks array
        if (canInsertInSpecificQueue) {
            val runningTask = runningTasks.firstOrNull { findMatchingTaskInQueue.invoke(it) }
            canInsertInSpecificQueue =
                if (runningTask != null) {
                    // A matching running task cannot be removed, so the policy result alone
                    // decides whether the new task may still be added.
                    matchingTaskPolicy.invoke()
                } else {
                    true
                }
        }

        // check if a task with the same id is waiting in the queue of its strand group
        if (canInsertInSpecificQueue) {
            // A duplicatePolicy of 0 skips the strand-queue id check entirely, so duplicates by id
            // may sit in a strand queue.
            val strandGroup = groups.firstOrNull { it.name == wmcTask.strand.name && wmcTask.duplicatePolicy != 0 }
            if (strandGroup != null) {
                val queuedTask = synchronized(strandGroup.lock) {
                    strandGroup.queue.firstOrNull { (it as WMCTask).id == wmcTask.id } as WMCTask?
                }
                canInsertInSpecificQueue =
                    if (queuedTask != null) {
                        val removePreviousQueuedTask = matchingTaskPolicy.invoke()
                        if (removePreviousQueuedTask) {
                            synchronized(strandGroup.lock) {
                                if (strandGroup.queue.remove(queuedTask)) {
                                    strandGroup.executor.listenersByTask.remove(queuedTask)
                                }
                            }
                        }
                        removePreviousQueuedTask
                    } else {
                        true
                    }
            }
        }

        val canProceed =
            if (!canInsertInSpecificQueue) {
                false
            } else if (wmcTask.strand == DefaultStrands.DEFAULT_STRAND) {
                if (wmcTask.maxSimultaneous > 0) {
                    // Groups for maxSimultaneous are keyed by the task id, not the strand name, so
                    // each id gets its own limited executor.
                    val matchingQueueForMaxSimu = groups.firstOrNull { it.name == wmcTask.id }
                    if (matchingQueueForMaxSimu != null) {
                        matchingQueueForMaxSimu.execute(wmcTask)
                    } else {
                        // The new group receives wmcTask in its constructor rather than through
                        // execute.
                        groups.add(PrioritySerialExecutor(wmcTask.id, wmcTask, this, wmcTask.maxSimultaneous))
                    }
                } else {
                    execute(wmcTask)
                }
                false
            } else {
                true
            }

        if (!canProceed) {
            return
        }

        //get strand executor
        val strandExecutor = groups.find { gexec -> gexec.name == wmcTask.strand.name }

        if (strandExecutor != null) {
            // task queue already exists, add to that queue
            strandExecutor.execute(wmcTask)
        } else if (strandExecutor == null) {
            val t =
                if (wmcTask.strand.isSerial) {
                    val groupExecutor = ThreadTaskGroup(wmcTask.strand.name, this, 1)
                    groupExecutor.execute(wmcTask)
                    groupExecutor
                } else {
                    PrioritySerialExecutor(wmcTask.strand.name, wmcTask, this, 1)
                }
            groups.add(t)
        }
    }

    companion object {

        /**
         * Looks for a running [WMCTask] satisfying the provided [predicate]
         *
         * @param predicate Condition to look for a [WMCTask]
         * @return The [WMCTask] that satisfies [predicate], if found, `null` otherwise
         */
        @JvmStatic
        fun findTask(predicate: (WMCTask) -> Boolean): WMCTask? {
            val executor: BackgroundThreadExecutor = ExecutorProvider.executor()
            for (task in executor.runningTasks) {
                if (predicate(task)) {
                    return task
                }
            }
            return null
        }

        /**
         * Looks for a [WMCTask] satisfying the provided [predicate] among the running tasks first,
         * then among the queued ones
         *
         * @param predicate Condition to look for a [WMCTask]
         * @return The [WMCTask] that satisfies [predicate], if found, `null` otherwise
         */
        @JvmStatic
        fun findTaskInAll(predicate: (WMCTask) -> Boolean): WMCTask? {
            var foundInRunning: WMCTask?

            foundInRunning = findTask(predicate)
            // Running tasks are searched first, so a running match wins over a queued one.
            if (foundInRunning == null) {
                for (task in ExecutorProvider.executor().queue) {
                    val t = task as WMCTask
                    if (predicate(t)) {
                        return t
                    }
                }
            }
            return foundInRunning
        }

        /**
         * Retrieve a boolean value that indicates if a [Strand] has more tasks to be executed or already in execution
         * This doesn't take into account finished tasks
         *
         * @param strand The [Strand] to look for
         * @return `true` if a queued or running [WMCTask] belongs to [strand], `false` otherwise
         */
        @JvmStatic
        fun hasTasksForStrand(strand: Strand): Boolean =
            ExecutorProvider.executor().queue.any { (it as WMCTask).strand == strand } ||
                    ExecutorProvider.executor().runningTasks.any { it.strand == strand }
    }

}
