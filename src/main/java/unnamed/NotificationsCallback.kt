package unnamed

import com.calmetra.libs.notifications.SimpleNotification
import com.calmetra.libs.notifications.callbacks.IGetTypeNotificationsCallback
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.notifications.AppNotificationManager

import java.lang.ref.WeakReference

/**
 * Receives the flash message notifications (type 6) that were posted while the app was in the
 * background, when an activity resumes: each one is shown as a flash message dialog on that
 * activity, as flash messages arriving in the foreground are, and its notification is removed.
 */
class NotificationsCallback(activity: BaseActivity) : IGetTypeNotificationsCallback {

    private val activityRef = WeakReference(activity)

    override fun onNotifications(notifications: List<SimpleNotification>?) {
        if (notifications.isNullOrEmpty()) {
            return
        }
        val activity = activityRef.get()
        if (activity == null) {
            UiLog.debug("NotificationsCallback", "onNotifications", "Activity not available anymore")
            return
        }
        activity.runOnUiThread {
            for (notification in notifications) {
                ChatUtils.showFlashMessageDialog(activity, notification.id, notification.text)
                AppNotificationManager.getController().dismissNotification(notification.type, notification.id)
            }
        }
    }
}
