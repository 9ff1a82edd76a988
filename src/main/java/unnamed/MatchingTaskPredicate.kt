/*
 * Matches a queued Runnable, cast to WmcTask, against expected by id or runnable, equal priority
 * and a nonzero duplicatedPolicy.
 */
package unnamed

class MatchingTaskPredicate(val expected: WmcTask) : (Runnable) -> Boolean {

	override fun invoke(runnable: Runnable): Boolean {
		val task = runnable as WmcTask
		return ((task.id == expected.id || task.runnable == expected.runnable) && expected.priority == task.priority && expected.duplicatedPolicy != 0)
	}
}
