package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.notifications.NotificationChannelUtils

/**
 * Notification of an incoming post call (the text or voice note a caller left for an unanswered
 * call) from [peer], posted on the messages channel; its type and id come from the caller.
 */
class PostCallNotification(type: Int, id: Int, @JvmField val peer: URI) : BaseNotification(
    type, id, NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(), "MESSAGES_NOTIFICATION_CHANNEL")
)
