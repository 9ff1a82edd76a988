/*
 * Orders queued Runnables by casting both to WmcTask and using its compareTo; any other Runnable
 * throws ClassCastException.
 */
package unnamed

import java.util.Comparator

class TaskPriorityComparator : Comparator<Runnable> {
    override fun compare(lhs: Runnable, rhs: Runnable): Int {
        // all tasks are WMCTasks
        val lhsTask = lhs as WmcTask
        val rhsTask = rhs as WmcTask
        return lhsTask.compareTo(rhsTask)
    }
}
