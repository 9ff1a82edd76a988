package unnamed

import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.dortatra.wcl.URI

/**
 * The mark-as-read of a push notification, run by PushSyncLambda once push sync has reached
 * SYNCED, so the conversation it marks is the synced one.
 */
class SyncedUriAction(private val uri: URI) : () -> Unit {
    override fun invoke() {
        ChatNotificationUtils.markAsRead(uri)
    }
}
