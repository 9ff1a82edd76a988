package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.GroupChatMessage

/**
 * Builds the silent notification of a group chat message once the group's data is fetched
 * (ChatNotificationUtils.showSilentGroupChatNotification): the group message notification
 * GroupChatNotifier posts, but muted and showing the given text. Without group data nothing is
 * shown.
 */
class SilentGroupNotificationCallback(
    private val message: GroupChatMessage,
    private val text: String
) : ChatInfoListener {

    override fun onResult(groupChatData: GroupChatData?) {
        if (groupChatData == null) {
            UiLog.error("ChatNotificationUtils", "showSilentGroupChatNotification", "Invalid group chat info!")
            return
        }
        val groupUri = groupChatData.uri
        // The notification id comes from the group, so it replaces the group's current
        // notification.
        val notification = GroupChatHistoryEntry(NotificationUtils.getUriHash(groupUri), groupChatData, message, text)
        notification.conversationUri = message.from
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))
        notification.contentIntent = NotificationUtils.getInCallIntent(groupChatData)
        notification.sound = BaseNotification.NotificationSound.MUTE
        ChatNotificationUtils.setupNotificationActions(notification)
        AppNotificationManager.createNotificationWithHistory(notification, ChatNotificationValidator(notification, groupUri))
    }
}
