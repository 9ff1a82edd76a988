/*
 * Starts and stops NotificationForegroundService through intents and tracks the id of the
 * notification last passed to create. create stores that id and sends a start intent carrying the
 * notification, the id and the service type. remove sends an end intent only when the given id
 * matches the tracked one, then sets the tracked id to -1, so a second remove for the same id
 * sends nothing. update, initialize and tearDown do nothing.
 */
package unnamed

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.calmetra.libs.notifications.IForegroundManager
import com.calmetra.libs.notifications.NotificationForegroundService

/**
 * Allows start/stop foreground operations on-demand.
 */
class OnDemandForegroundManager : IForegroundManager {

    /**
     * Starts at 0 and is set to -1 after a matching remove; only the latest created id is
     * remembered.
     */
    @JvmField
    var currentNotificationId = 0

    override fun create(context: Context, id: Int, serviceType: Int, notification: Notification) {
        UiLog.debug(TAG, "create", "id=$id, buildVersion=${Build.VERSION.SDK_INT}")
        currentNotificationId = id
        val intent = Intent(context, NotificationForegroundService::class.java).apply {
            action = "action_start"
            putExtra("extra_notification", notification)
            putExtra("extra_id", id)
            putExtra("extra_service_type", serviceType)
        }

        // The full-screen PendingIntent is moved into its own extra and cleared on the caller's
        // notification object itself, so the notification sent to the service carries none.
        notification.fullScreenIntent?.let {
            notification.fullScreenIntent=null
            intent.putExtra("extra_pending_intent", it)
        }

        // ContextCompat uses startForegroundService on API 26 and later and plain startService
        // below that.
        ContextCompat.startForegroundService(context, intent)
    }

    override fun update(context: Context, b: Boolean) {
        // no-op
    }

    override fun remove(context: Context, id: Int) {
        UiLog.debug(TAG, "remove", "id=$id | currentOngoingNotification=$currentNotificationId")
        if (id == currentNotificationId) {
            currentNotificationId = -1
            val intent = Intent(context, NotificationForegroundService::class.java).apply {
                action = "action_end"
                putExtra("extra_id", id)
            }
            context.startService(intent)
        }
    }

    override fun initialize(context: Context) {
        // Do nothing
    }

    override fun tearDown(context: Context) {
        // Do nothing
    }

    companion object {
        private const val TAG = "OndemandForegroundManager"
    }
}
