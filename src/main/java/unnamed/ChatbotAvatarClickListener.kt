package unnamed

import android.graphics.drawable.Drawable

/**
 * Updates the notification's avatar once the avatar image is loaded
 */
class ChatbotAvatarClickListener(val notification: SingleChatPushNotification) : ChipBitmapCallback {
    /**
     * The notification is refreshed after the avatar is set, so the new image is shown in the
     * notification that is already posted.
     */
    override fun onDrawableLoaded(avatar: Drawable) {
        notification.setAvatar(avatar)
        notification.notifyNotificationChanged()
    }

    /**
     * On failure the notification keeps its current avatar.
     */
    override fun onDrawableCleared() {
    }
}
