/*
 * Turns a group chat lookup result into an in-call intent and starts the splash screen with it; a
 * null result does nothing.
 */
package unnamed

class GroupChatNotificationListener(
    cursor: Int,
    navIconForTitleBar: Int,
    val groupChatHolder: PushNotificationInteractionHandler,
) : ChatInfoListener {

    override fun onResult(groupChatData: GroupChatData?) {
        if (groupChatData != null) {
            val notificationIntent = NotificationUtils.getInCallIntent(groupChatData)
            groupChatHolder.startSplashWithIntent(notificationIntent)
        }
    }
}
