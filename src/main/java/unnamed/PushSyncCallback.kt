/*
 * On success, the payload is stored with ack tags under its message id, the id leaves the
 * in-flight set, the configured notification is shown and a database sync starts, in that order.
 * On failure, only the stored sync data for that message id is deleted.
 */
package unnamed

import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.push.PushMessage
import com.lanretix.android.cmail.push.PushNotificationsManager

/**
 * Callback triggered when processing of a sync push finishes, successfully or not.
 *
 * Responsible for cleaning up the [SyncPushData] and handling its notification.
 */
class PushSyncCallback(
        val syncHolder: PushMessage,
        val notificationConfig: BasePushNotification
) : ((Boolean) -> Unit) {

    override fun invoke(success: Boolean) {
        with(syncHolder) {
            if (success) {
                // success is true on this branch, so addAckTags always receives true.
                WmcDatabase.getInstance().sessionDao.insertMultiple(
                        SyncPushData(
                                messageId,
                                PushNotificationsManager.addAckTags(
                                        data,
                                        messageId,
                                        success
                                )
                        )
                )
                PushNotificationsManager.inFlightSyncIds.remove(messageId)
                AppNotificationManager.getController().createNotification(notificationConfig)
                PushNotificationsManager.syncPushDatabase()
            } else {
                PushNotificationsManager.deletePushSyncData(messageId)
            }
        }
    }
}
