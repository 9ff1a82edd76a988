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
    ListenableExecutor {

    val debugLogging: Int = 5000
    val groups = CopyOnWriteArrayList<ThrottledExecutor>()
    val listenersByTask = AbstractLongListMap<WmcTask, ExecutorListener>(0)
    val listeners = CopyOnWriteArrayList<ExecutorListener>()
    val runningTasks = CopyOnWriteArrayList<WmcTask>()

    override fun addListener(listener: ExecutorListener) {
        listeners.add(listener)
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        val task = r as WmcTask
        // Removed before listeners are told, so onTaskFinished callers no longer find the task
        // among the running ones.
        runningTasks.remove(task)
        listenersByTask.filterKeys { it == task }.forEach { (listener, _) -> listener.onTaskFinished(task) }
        listeners.forEach { it.onTaskFinished(task) }
        super.afterExecute(r, t)
    }

    fun drainTasks(predicate: (WmcTask) -> Boolean, drainTo: MutableCollection<WmcTask>) {
        // Removal goes through the iterator so the queue can be changed while it is being walked.
        val iterator = queue.iterator()
        while (iterator.hasNext()) {
            val runnable = iterator.next()
            if (predicate(runnable as WmcTask)) {
                drainTo.add(runnable)
                iterator.remove()
            }
        }
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        val task = r as WmcTask

        if (debugLogging2) {
            ProviderHolder.handler.logDebug(
                "BackgroundThreadExecutor",
                "beforeExecute",
                MessageFormatter2.concat("Task ", task.id.toString(), " was assigned thread ", t?.name.toString())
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
        // Anything other than a WmcTask is wrapped, because beforeExecute, afterExecute and
        // drainTasks cast every queued Runnable to WmcTask.
        if (command == null || command is WmcTask) {
            super.execute(command)
        } else {
            super.execute(
                WmcTask(
                    WmcTask.TaskBuilder("wrapped-${command.javaClass.simpleName}")
                        .setRunnable(command)
                )
            )
        }
    }

    fun removeTasksById(id: String) {
        groups.forEach { group ->
            synchronized(group.lock) {
                // Group queues are read and changed only under the group's lock.
                val tasks = group.queue.filter { (it as WmcTask).id == id }
                group.queue.removeAll(tasks)
                tasks.forEach {
                    group.executor.listenersByTask.remove(it as WmcTask)
                }
            }
        }
        // Tasks with the id are also removed from this executor's own queue; running tasks are
        // left alone.
        queue.removeAll { (it as WmcTask).id == id }
    }

    fun schedule(wmcTask: WmcTask) {

        if (wmcTask.onMainThread) {
            ChatUtils2.reportError(
                "This task should be running on MainThreadExecutor",
                ProviderHolder.handler
            )
            return
        }

        // Rejected when maxSimultaneous is at least maximumPoolSize, so such a task is dropped
        // after the error report and never queued.
        if (wmcTask.maxSimultaneous >= maximumPoolSize) {
            ChatUtils2.reportError(
                "Tasks with maxSimultaneous greater or equal than maximumPoolSize aren't allowed to run",
                ProviderHolder.handler
            )
            return
        }
        val findMatchingTaskInQueue = MatchingTaskPredicate(wmcTask)
        val matchingTaskPolicy = DuplicatedTaskPolicyCheck(wmcTask)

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
                                executor.listenersByTask.remove(matchingTaskInOriginalQueue as WmcTask)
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
            val strandGroup = groups.firstOrNull { it.name == wmcTask.strand.name && wmcTask.duplicatedPolicy != 0 }
            if (strandGroup != null) {
                val queuedTask = synchronized(strandGroup.lock) {
                    strandGroup.queue.firstOrNull { (it as WmcTask).id == wmcTask.id } as WmcTask?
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
         * Looks for a running [WmcTask] satisfying the provided [predicate]
         *
         * @param predicate Condition to look for a [WmcTask]
         * @return The [WmcTask] that satisfies [predicate], if found, `null` otherwise
         */
        @JvmStatic
        fun findTask(predicate: (WmcTask) -> Boolean): WmcTask? {
            val executor: BackgroundThreadExecutor = ExecutorProvider.executor()
            for (task in executor.runningTasks) {
                if (predicate(task)) {
                    return task
                }
            }
            return null
        }

        /**
         * Looks for a [WmcTask] satisfying the provided [predicate] among the running tasks first,
         * then among the queued ones
         *
         * @param predicate Condition to look for a [WmcTask]
         * @return The [WmcTask] that satisfies [predicate], if found, `null` otherwise
         */
        @JvmStatic
        fun findTaskInAll(predicate: (WmcTask) -> Boolean): WmcTask? {
            var foundInRunning: WmcTask?

            foundInRunning = findTask(predicate)
            // Running tasks are searched first, so a running match wins over a queued one.
            if (foundInRunning == null) {
                for (task in ExecutorProvider.executor().queue) {
                    val t = task as WmcTask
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
         * @return `true` if a queued or running [WmcTask] belongs to [strand], `false` otherwise
         */
        @JvmStatic
        fun hasTasksForStrand(strand: Strand): Boolean =
            ExecutorProvider.executor().queue.any { (it as WmcTask).strand == strand } ||
                    ExecutorProvider.executor().runningTasks.any { it.strand == strand }
    }

}
