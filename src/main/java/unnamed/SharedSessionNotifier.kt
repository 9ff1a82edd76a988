package unnamed

import android.content.Intent
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

/**
 * Posts the notification of a shared map or shared sketch a peer opens during a call. There is one
 * such notification per peer (type [NOTIFICATION_TYPE], id the peer's URI hash): the
 * SharedSketchAndMapManager dismisses it by that type and id when the session ends.
 */
object SharedSessionNotifier {

    /**
     * Notification type of a shared map or sketch session.
     */
    const val NOTIFICATION_TYPE = 10

    @JvmStatic
    fun showMapSession(peer: URI) {
        show(peer, R.string.new_shared_map_title, R.string.new_shared_map_message)
    }

    @JvmStatic
    fun showSketchSession(peer: URI) {
        show(peer, R.string.new_shared_sketch_title, R.string.new_shared_sketch_message)
    }

    /**
     * Same form as the incoming content share notification: ongoing, opens the calls screen,
     * alerts on updates with vibration. The message names the peer, as the accept overlay does.
     */
    private fun show(peer: URI, titleRes: Int, messageRes: Int) {
        val context = COMLibApp.getContext()
        val formatParams = ContactDisplayName.FormatParams()
        formatParams.peerUri = peer
        val displayName = ContactDisplayName().getDisplayName(formatParams)
        val text = context.getString(messageRes, displayName)
        UiLog.debug("SharedSessionNotifier", "show", "peer=$peer")

        val intent: Intent = IntentCreator.createCallsIntent()
        val notification = SinglePeerChatbotNotification(
            NOTIFICATION_TYPE,
            NotificationUtils.getUriHash(peer), peer
        )
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationCallIcon))
        notification.setTitle(context.getString(titleRes))
        notification.setTicker(text)
        notification.setText(text)
        notification.contentIntent = intent
        notification.setOngoing(true)
        notification.setAlertOnUpdates(true)
        notification.sound = BaseNotification.NotificationSound.VIBRATE

        AppNotificationManager.getController().createNotification(notification)
    }
}
