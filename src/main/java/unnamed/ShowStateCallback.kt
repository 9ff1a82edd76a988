package unnamed

/**
 * Adapts a boolean show state into a notification policy decision.
 */
class ShowStateCallback(
    private val callback: ResultCallback14<NotificationPolicy.Decision>
) : (Any?) -> Unit {
    /**
     * Throws if showState is null or not a Boolean.
     */
    override fun invoke(showState: Any?) {
        callback.onResult(
            if (showState as Boolean) NotificationPolicy.Decision.SHOW
            else NotificationPolicy.Decision.DONT_SHOW
        )
    }
}
