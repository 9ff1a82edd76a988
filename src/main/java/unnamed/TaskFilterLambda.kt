package unnamed

internal class TaskFilterLambda(val predicate: (WMCTask) -> Boolean) : (Runnable) -> Boolean {
  override fun invoke(runnable: Runnable): Boolean {
    // Throws ClassCastException for any runnable that is not a WMCTask.
    return predicate(runnable as WMCTask)
  }
}
