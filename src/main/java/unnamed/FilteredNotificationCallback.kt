/*
 * Passes a notification to callback only when it fits defaultNotification. A null notification
 * falls back to the default, and notifications that are not NotificationPerson are dropped. Any
 * notification other than the default must be a chat notification whose history id is non-null and
 * contained in the default.
 */
package unnamed

import com.dortatra.wcl.HistoryID
import com.calmetra.libs.notifications.SimpleNotification
import com.calmetra.libs.notifications.callbacks.IGetNotificationCallback

class FilteredNotificationCallback constructor(
	val defaultNotification: BasePushNotification,
	val checker: PushFileNotificationBuilder,
	val callback: (SimpleNotification) -> Unit
) : IGetNotificationCallback {
	override fun onNotification(notification: SimpleNotification?) {
		val notif: SimpleNotification = notification ?: defaultNotification
		if (notif !is NotificationPerson) return
		if (notif !== defaultNotification) {
			if (notif !is BaseChatNotification) return
			if (notif.getHistoryId() == null) return
			val historyId: HistoryID = notif.getHistoryId()!!
			if (!defaultNotification.containsHistoryId(historyId)) return
		}
		callback.invoke(notif)
	}
}
