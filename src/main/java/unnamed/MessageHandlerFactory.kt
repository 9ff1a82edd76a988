package unnamed

import com.calmetra.kryptonite.Kryptonite
import com.google.firebase.messaging.RemoteMessage

/**
 * Factory that creates the handler for an incoming push notification.
 */
object MessageHandlerFactory {

    /**
     * Creates the handler for the push notification that just arrived, choosing the right
     * implementation according to flag and notification type.
     *
     * @param message   The push notification that should be handled.
     */
    @JvmStatic
    fun createHandler(message: RemoteMessage): DataBackedRequest {
        // When push notifications are enabled, the companion check reads the "action" field;
        // otherwise it compares the sender in the bundle against a stored value.
        var companion = if (AppUtils.isPushNotificationEnabled()) {
            (message.data)["action"] == "WEB_ACCESS_CONNECT"
        } else {
            Kryptonite.getValue(1) == message.from
        }
        if (companion) {
            // Companion messages are routed here first and never reach the pnVersion check below.
            return WebCompanionPushHandler((message.data)!!)
        }
        val pnVersion = (message.data)["pnVersion"]
        // Only the exact string "3.0" selects the newer handler; a missing or different pnVersion
        // falls back to the original handler.
        return if (pnVersion == "3.0") {
            PushNotificationV3Handler((message.data)!!)
        } else {
            PushNotificationHandler(message)
        }
    }
}
