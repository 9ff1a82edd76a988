package unnamed

internal class TaskFilterLambda(val predicate: (WmcTask) -> Boolean) : (Runnable) -> Boolean {
  override fun invoke(runnable: Runnable): Boolean {
    // Throws ClassCastException for any runnable that is not a WmcTask.
    return predicate(runnable as WmcTask)
  }
}
