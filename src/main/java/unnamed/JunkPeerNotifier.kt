/*
 * Registers itself as a junk-state listener on construction. Whenever URIs are reported as added
 * or updated, it dismisses one notification per URI, keyed by NotificationUtils.getUriHash of that
 * URI.
 */
package unnamed

import androidx.annotation.WorkerThread
import com.dortatra.wcl.URI
import com.calmetra.libs.notifications.NotificationController

class JunkPeerNotifier(val notificationController: NotificationController) : JunkStateListener {

    fun dismissJunkNotifications(collection: Collection<URI>) {
        for (uri in collection) {
            val uriHash: Int = NotificationUtils.getUriHash(uri)
            UiLog.debug("JunkNotificationController", "handleJunkUrisList.forEach", "junkUri=${uri.username}, notificationId=$uriHash")
            notificationController.dismissNotification(5, uriHash)
        }
    }

    @WorkerThread
    override fun onUrisAdded(list: List<URI>) {
        LogHelper.debug(list.size, "junkUrisCount=", "JunkNotificationController", "onJunkPeersLoaded")
        dismissJunkNotifications(list)
    }

    @WorkerThread
    override fun onUrisUpdated(set: Set<URI>, isJunk: Boolean) {
        UiLog.debug("JunkNotificationController", "onJunkPeersChanged", "junkUrisCount=" + set.size + ", isJunk=" + isJunk)
        // Dismissal happens whether isJunk is true or false; the flag is only logged.
        dismissJunkNotifications(set)
    }

    init {
        // Registering in init makes the listener live as soon as the constructor finishes, with no
        // separate start call.
        JunkManager.addJunkListener(this)
    }

}
