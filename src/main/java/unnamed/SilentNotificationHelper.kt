/*
 * Turns a notification into a silent, restored one. It sets muted sound, the silent channel and no
 * display delay, and takes the timestamp, text and count from the handler data.
 */
package unnamed

import android.content.Context

object SilentNotificationHelper {

    @JvmStatic
    fun applySilentNotification(context: Context, notification: BaseNotification, data: NotificationHandler) {
        notification.sound = BaseNotification.NotificationSound.MUTE
        notification.channelId = com.lanretix.android.cmail.notifications.NotificationChannelUtils.getChannelIdForType(context, "SILENT_NOTIFICATION_CHANNEL")
        notification.setTimeStamp(data.timestamp)
        notification.text = data.content
        notification.setNumber(data.count)
        notification.setDisplayDelay(0)
        notification.setIsRestored(true)

        // Only chat notifications carry a message list, so other notification types get no
        // messages.
        if (notification is BaseChatNotification) {
            val chatNotification = notification as BaseChatNotification
            val arrayList = data.messages
            chatNotification.messages = arrayList
        }
    }
}
