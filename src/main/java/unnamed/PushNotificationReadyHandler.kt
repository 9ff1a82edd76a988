package unnamed

import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.push.PushMessage

/**
 * Runs once the notification for a push is built: shows it (nothing to show when the builder gave
 * none) and acks the push as handled without COMLib.
 */
internal class PushNotificationReadyHandler(
    private val handler: PushNotificationV3Handler,
    private val pushData: PushMessage
) : (Any?) -> Unit {

    override fun invoke(notification: Any?) {
        if (notification is BasePushNotification) {
            AppNotificationManager.getController().createNotification(notification)
        } else {
            UiLog.warn("V3PushNotificationHandler", "handlePushNotificationMessage", "No notification built for ${pushData.type} push ${pushData.messageId}")
        }
        handler.sendAck(pushData)
    }
}
