/*
 * Maps a Boolean show state to SHOW or DONT_SHOW on the callback; a null or non-Boolean argument
 * throws.
 */
package unnamed

class ShowStateCallback(
    private val callback: Callback<NotificationPolicy.Decision>
) : (Any?) -> Unit {
    override fun invoke(showState: Any?) {
        callback.setValue(
            if (showState as Boolean) NotificationPolicy.Decision.SHOW
            else NotificationPolicy.Decision.DONT_SHOW
        )
    }
}
