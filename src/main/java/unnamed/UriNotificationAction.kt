/*
 * Wraps a notification tag as a function that sends a quick reply for each URI it receives.
 */
package unnamed

import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.dortatra.wcl.URI

class UriNotificationAction(@JvmField val notificationTag: String?) : Function1<URI, Unit> {
    override fun invoke(uri: URI) {
        ChatNotificationUtils.quickReply(uri, notificationTag)
    }
}
