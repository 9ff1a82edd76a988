package unnamed

import com.dortatra.wcl.URI
import com.lanretix.android.cmail.notifications.ChatNotificationUtils

/**
 * The notification's mark as read action: marks the conversation's entries as displayed, and
 * its notifications are dismissed once that succeeded.
 */
class MarkAsReadRunnable(@JvmField val uri: URI) : Runnable {

    override fun run() {
        ChatNotificationUtils.markAllAsDisplayed(uri, ReadStatusCallbacks(uri))
    }
}
