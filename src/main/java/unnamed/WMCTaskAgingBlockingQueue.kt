/*
 * Runs a priority queue of Runnables that ages waiting tasks on every insertion. Before each
 * offer, every queued WmcTask that has waited longer than agingMillis and is below
 * Thread.MAX_PRIORITY gets one priority step and a fresh timestamp. It is then removed and
 * re-inserted, so the comparator orders it again. Every element must be a WmcTask, or the cast
 * fails during aging. The lock serializes aging between concurrent offers, while the new task's
 * own insertion happens outside it.
 */
package unnamed

import java.util.Comparator
import java.util.concurrent.PriorityBlockingQueue

class WMCTaskAgingBlockingQueue constructor(agingMillis: Int, initialCapacity: Int, comparator: Comparator<in Runnable>?) : PriorityBlockingQueue<Runnable>(initialCapacity, comparator) {

    private val agingMillis: Int = agingMillis

    private val maxRebornCount: Int = 6

    private val lock = Any()

    override fun offer(task: Runnable): Boolean {
        synchronized(lock) {
            rebornElderTasks()
        }
        return super.offer(task)
    }

    // Raises the priority of tasks that waited longer than agingMillis and re-queues them
    private fun rebornElderTasks() {
        // Counts, per task id, the aged tasks whose priority now exceeds maxRebornCount. It is
        // used only for the log lines at the end.
        val rebornTaskCount = HashMap<String, Int>()

        val now = System.currentTimeMillis()
        val rebornTasks = ArrayList<Runnable>()
        // Candidates are collected first and changed afterwards, so no priority changes while the
        // queue is being iterated.
        for (task in iterator()) {
            val elderTask = task as WmcTask
            if (now - elderTask.updateTime > agingMillis) {
                // Tasks already at MAX_PRIORITY (10) are no longer aged, which caps the climb.
                if (elderTask.priority < java.lang.Thread.MAX_PRIORITY) {
                    rebornTasks.add(task)
                }
            }
        }

        for (runnable in rebornTasks) {
            val task = runnable as WmcTask
            // Example with agingMillis 1000: a priority-6 task that has waited 1500 ms becomes 7,
            // exceeds maxRebornCount 6 and is logged, and its wait time restarts from now.
            task.priority += 1
            task.updateTime = now

            if (task.priority > maxRebornCount) {
                val taskId = task.id
                var count: Int? = rebornTaskCount[taskId]
                if (count != null) {
                    count++
                    rebornTaskCount[taskId] = count
                } else {
                    rebornTaskCount[taskId] = 1
                }
            }

            // Remove and re-offer make the heap re-sort the task under its new priority.
            // remove(Object) matches by equality, not by comparator. A task already taken by a
            // consumer is not put back.
            if (super.remove(task)) {
                super.offer(task)
            }
        }

        for (entry in rebornTaskCount.entries) {
            ProviderHolder.handler.logInfo("WMCTaskAgingBlockingQueue", "rebornElderTask",
                    "Priority increased on ${entry.value} task(s) with id '${entry.key}'")
        }
    }

    /**
     * Delegates to the parent queue without aging.
     */
    override fun contains(task: Runnable): Boolean {
        return super.contains(task)
    }

    /**
     * Delegates to the parent queue without aging.
     */
    override fun remove(task: Runnable): Boolean {
        return super.remove(task)
    }
}
