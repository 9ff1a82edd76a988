/*
 * Turns an integer state about a notification's earlier push delivery into a decision on the
 * callback. State 0 gives DONT_SHOW and state 2 gives FORCE_UPDATE at once. State 1 defers to the
 * verifier, whose result reaches the callback through a ResultHandler. Each branch logs a trace
 * before acting.
 */
package unnamed

internal class NotificationVerifyCallback constructor(
    val verifier: NotificationPolicy<Any?>,
    val notification: EventParams<Any?>,
    val callback: Callback<NotificationPolicy.Decision>
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        // Any other value matches no branch, so nothing is logged and the callback gets no value.
        when (state) {
            0 -> {
                UiLog.trace(
                    "NotificationsVerifier",
                    "verify.whenReady",
                    "This Notification was already shown to the user via Push and dismissed by the user, ignoring..",
                )
                callback.setValue(NotificationPolicy.Decision.DONT_SHOW)
            }

            1 -> {
                UiLog.trace(
                    "NotificationsVerifier",
                    "verify.whenReady",
                    "This Notification is not of a known received push notification",
                )
                // The decision here comes from verify and is handed to the callback by the
                // ResultHandler given to whenReady.
                verifier.verify(notification).whenReady(ResultHandler(callback))
            }

            2 -> {
                UiLog.trace(
                    "NotificationsVerifier",
                    "verify.whenReady",
                    "This Notification was already shown to the user via Push is still showing, forcing update",
                )
                callback.setValue(NotificationPolicy.Decision.FORCE_UPDATE)
            }
        }
    }
}
