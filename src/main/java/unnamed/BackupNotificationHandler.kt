/*
 * Builds the Android notification for backup-related SimpleNotification objects and offers no
 * clustered form. getNotification casts the new and existing notifications to BaseNotification and
 * calls mergeNumbers with both. It then copies the new notification's fields into a builder on the
 * backup channel. After that it adds the big-text style, the content intent, the alert settings
 * and the actions, in that order.
 */
package unnamed

import androidx.core.app.NotificationCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.dortatra.wcl.COMLibApp
import com.calmetra.libs.notifications.INotificationsHandler
import com.calmetra.libs.notifications.SimpleNotification

/**
 * Builds the notifications of backups.
 */
class BackupNotificationHandler : BaseNotificationHandler(), INotificationsHandler {

	override fun canHandle(notification: SimpleNotification): Boolean {
		// Claims only the four type codes 17, 18, 19 and 22; any other type is left to other
		// handlers.
		return notification.getType() == 17
				|| notification.getType() == 18
				|| notification.getType() == 19
				|| notification.getType() == 22
	}

	override fun getClusteredNotification(notificationList: List<SimpleNotification>, newNotification: SimpleNotification, existingOldNotification: SimpleNotification): NotificationCompat.Builder? {
		// Always returns null, so there is never a clustered notification for backups.
		return null
	}

	override fun getNotification(newNotification: SimpleNotification, existingOldNotification: SimpleNotification?): NotificationCompat.Builder {
		// The cast throws ClassCastException if the notification is not a BaseNotification.
		val newBaseNotification = newNotification as BaseNotification
		// Called before the fields are read, so the number passed to setNumber below is the value
		// after mergeNumbers has run.
		mergeNumbers(newNotification, existingOldNotification)
		UiLog.debug("BackupNotificationHandler", "getNotification", "Creating new notification! Type=" + newBaseNotification.type)

		val existingBaseNotification = existingOldNotification as BaseNotification?

		val builder = NotificationCompat.Builder(COMLibApp.getContext(), NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "BACKUP_NOTIFICATION_CHANNEL"))

		builder.setSmallIcon(newBaseNotification.smallIconID)
		builder.setLargeIcon(newBaseNotification.bigIcon)
		builder.setContentTitle(newBaseNotification.title)
		builder.setContentText(newBaseNotification.text)
		builder.setOngoing(newBaseNotification.isOngoing)
		builder.setAutoCancel(newBaseNotification.isAutoCancel)
		builder.setNumber(newBaseNotification.number)
		builder.setAutoCancel(newBaseNotification.isAutoCancel)
		NotificationUtils.setColorFromAttr(builder, R.attr.notificationBackgroundMessageColor)

		if (newBaseNotification.bigIcon != null) {
			builder.setLargeIcon(newBaseNotification.bigIcon)
		}

		// Set the detailed description of the notification
		builder.setStyle(NotificationCompat.BigTextStyle().bigText(newBaseNotification.text))

		// The notification type is passed along with the content intent, so the tap target can
		// depend on the type.
		setContentIntentForType(newBaseNotification.type, builder, newBaseNotification.contentIntent)

		// The existing notification is null when there is none to replace; it is passed as is,
		// together with the ticker text.
		applyAlertSettings(builder, newBaseNotification, existingBaseNotification, newBaseNotification.ticker)
		addActions(builder, newBaseNotification)

		return builder
	}

}
