/*
 * Decides from the task's duplicatedPolicy whether a duplicated background task still runs. Policy
 * 1 logs a replacement and returns true, and 2 logs a discard and returns false. Any other value
 * is logged as an UnsupportedOperationException, not thrown, and the task is discarded.
 */
package unnamed

class DuplicatedTaskPolicyCheck(
    val task: WmcTask
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return task.duplicatedPolicy.let { policy ->
            when (policy) {
                1 -> {
                    ProviderHolder.handler.logDebug(
                        "BackgroundThreadExecutor",
                        "shouldProceedWithTask",
                        "Replacing duplicated request.")
                    true
                }
                2 -> {
                    ProviderHolder.handler.logDebug(
                        "BackgroundThreadExecutor",
                        "shouldProceedWithTask",
                        "Discarding duplicated request.")
                    false
                }
                else -> {
                    ProviderHolder.handler.logException(
                        UnsupportedOperationException("Duplicated policy not found $policy")
                    )
                    false
                }
            }
        }
    }
}
