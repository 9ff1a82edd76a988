/*
 * Takes an avatar load result, gives the drawable to the notification, and reposts it only when
 * setAvatar returns true.
 */
package unnamed

class ChangeNotifier(notification: BasePushNotification) : AvatarCallback {

    val notification: BasePushNotification

    init {
        this.notification = notification
    }

    public override fun onResult(overlay: OverlayDrawable?, hasError: Boolean) {
        if (notification.setAvatar(overlay!!)) {
            notification.notifyNotificationChanged()
        }
    }
}
