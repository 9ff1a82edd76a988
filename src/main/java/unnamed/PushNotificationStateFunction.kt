/*
 * Checks whether the push behind a sync id is already known, by looking the id up in the session
 * DAO and in PushNotificationsManager. If either has it, the state's message id is recorded for
 * that sync, the stored push sync data is deleted, and the notification with the state's tag is
 * requested through a PushNotificationStateCallback wrapping the caller's callback. Otherwise 1
 * goes straight to the callback.
 */
package unnamed

import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.push.PushNotificationsManager

class PushNotificationStateFunction(
    val state: PushNotificationState, val callback: MessageSendResultCallback<Int>
) : Function0<Unit> {

    override fun invoke() {
        val syncId = state.syncId
        val syncPushData = WmcDatabase.getInstance().sessionDao.getPushData(syncId)

        // The push is known when it is stored in the database or already has a message id
        if (syncPushData != null || PushNotificationsManager.getMessageId(syncId) != null) {
            UiLog.trace("PushNotificationAdditionalInfoHandler", "pushNotificationState.doInBackground", "We have already shown this to the user from a push notification")
            PushNotificationsManager.setMessageIdForSyncId(syncId, state.messageId)
            PushNotificationsManager.deletePushSyncData(syncId)
            AppNotificationManager.getController().getNotification(
                5,
                state.notificationTag,
                PushNotificationStateCallback(state,callback)
            )
        } else {
            UiLog.trace("PushNotificationAdditionalInfoHandler", "pushNotificationState.doInBackground","This is not a known push notification")
            callback.onResult(1)
        }
    }
}
