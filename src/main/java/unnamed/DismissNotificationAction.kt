/*
 * Callable action that marks the conversation at the given URI as read through
 * ChatNotificationUtils.
 */
package unnamed

import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.dortatra.wcl.URI

class DismissNotificationAction(private val conversationUri: URI) :
    Function0<Unit> {

    override fun invoke() {
        ChatNotificationUtils.markAsRead(conversationUri)
    }
}
