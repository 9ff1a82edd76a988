/*
 * Sorts runnables, which must be WmcTask instances, by creation time, oldest first.
 */
package unnamed

import java.util.Comparator

class TaskOrderComparator : Comparator<Runnable?> {
    override fun compare(lhs: Runnable?, rhs: Runnable?): Int =
            (lhs as WmcTask).createTime.compareTo((rhs as WmcTask).createTime)
}
