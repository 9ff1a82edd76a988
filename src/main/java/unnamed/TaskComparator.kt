/*
 * Orders Runnables as WmcTasks; any other Runnable throws ClassCastException.
 */
package unnamed

import java.util.Comparator

internal class TaskComparator : Comparator<Runnable> {
    override fun compare(a: Runnable, b: Runnable): Int {
        return (a as WmcTask).compareTo(b as WmcTask)
    }
}
