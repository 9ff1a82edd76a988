/*
 * When enabled, sends the message's data, tagged by addAckTags with its message id, to
 * PushSyncProvider's syncPush, but only while the manager's sync state is not IDLE.
 */
package unnamed

import com.lanretix.android.cmail.push.PushMessage
import com.lanretix.android.cmail.push.PushNotificationsManager
import com.dortatra.wcl.sdk.push.PushSyncProvider

internal class PushAckSyncLambda constructor(val pushRequest: PushMessage) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    if (enabled) {
      val messageId = pushRequest.messageId
      val data = pushRequest.data!!
      if (PushNotificationsManager.syncState.value != SyncState.IDLE) {
        PushSyncProvider.getInstance()
            .syncPush(listOf(PushNotificationsManager.addAckTags(data, messageId, enabled)))
      }
    }
  }
}
