/*
 * Removes the pending task from the owner's handler, whether the throwable is null or not.
 */
package unnamed

class RemoveCallbacksAction(
    val owner: HandlerHost,
    val task: PendingRunnable
) : Function1<Throwable?, Unit> {

    override fun invoke(e: Throwable?) {
        owner.handler.removeCallbacks(task)
    }
}
