/*
 * Keeps a foreground notification that shows whether the session is registered. initialize listens
 * for control-state and registration events and posts the first notification. create starts the
 * foreground service with it. Registration changes, update and remove post it again under the same
 * fixed id. tearDown sets notificationId to -1 and sends the service an end action. After that,
 * remove and update return early.
 */
package unnamed

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Session
import com.dortatra.wcl.api.SessionAPI
import com.calmetra.libs.notifications.IForegroundManager
import com.calmetra.libs.notifications.NotificationForegroundService

class SessionStatusForegroundManager : IForegroundManager, SessionAPI.EventRegistrationCallback,
    ChatbotsLoadListener {
    /**
     * Written from the registration callback and from update, and read when the notification is
     * posted again, hence volatile.
     */
    @Volatile
    private var registered = false
    var notificationId = 0

    override fun initialize(context: Context) {
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        // Registration events are subscribed to only if the library is already initialized at this
        // point.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
            COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this)
        }
        // The first notification is posted right away with the current state, whether or not the
        // subscription above happened.
        registered = (ControlManager.getInstance() as ControlManagerImpl).isRegistered
        postStatusNotification(context, registered)
    }

    override fun tearDown(context: Context) {
        // -1 is set only here and tells remove and update that the foreground notification is
        // gone.
        notificationId = -1
        val terminateIntent = Intent(context, NotificationForegroundService::class.java)
        terminateIntent.action = "action_end"
        terminateIntent.putExtra("extra_id", notificationId)
        context.startService(terminateIntent)
    }

    override fun create(
        context: Context,
        notificationId: Int,
        type: Int,
        notification: Notification
    ) {
        UiLog.debug(
            TAG,
            "create",
            "Creating notification for id=$notificationId notification=$notification"
        )
        this.notificationId = notificationId
        val startIntent = Intent(context, NotificationForegroundService::class.java)
        startIntent.action = "action_start"
        startIntent.putExtra("extra_notification", notification)
        startIntent.putExtra("extra_id", notificationId)
        startIntent.putExtra("extra_service_type", type)
        // The service is started as a foreground service, which Android allows from the background
        // but which must then call startForeground promptly.
        ContextCompat.startForegroundService(context, startIntent)
    }

    fun postStatusNotification(context: Context, registered: Boolean) {
        if (registered) {
            // Both branches pass the same id and service type 1 to the service; only the text and
            // icon differ.
            create(context, 1271154626, 1, buildNotification(context, R.string.service_state_online, true))
        } else {
            create(context, 1271154626, 1, buildNotification(context, R.string.service_state_offline, false))
        }
    }

    override fun remove(context: Context, notificationId: Int) {
        UiLog.debug(
            TAG,
            "remove",
            "Remove for id=$notificationId requested"
        )
        // Before tearDown the id is 0 or the posted id, so this branch is reached only after
        // tearDown.
        if (this.notificationId == -1) {
            UiLog.debug(
                TAG,
                "updateState",
                "Skipping update. Foreground notification was previously not created."
            )
            return
        }
        UiLog.debug(
            TAG,
            "updateState",
            "Intentionally skipping destruction of foreground service"
        )
        // Instead of stopping the service, the notification is posted again with the last known
        // registration state, so the service keeps running.
        postStatusNotification(context, registered)
    }

    override fun update(context: Context, foreground: Boolean) {
        UiLog.debug(
            TAG,
            "update",
            "Update requested"
        )
        // Reads the state from the control manager rather than keeping the value from the last
        // event.
        synchronized(this) { registered = (ControlManager.getInstance() as ControlManagerImpl).isRegistered }
        if (notificationId == -1) {
            UiLog.debug(
                TAG,
                "updateState",
                "Skipping update. Foreground notification was previously not created."
            )
            return
        }
        UiLog.debug(
            TAG,
            "updateState",
            "Intentionally skipping destruction of foreground service"
        )
        postStatusNotification(context, registered)
    }

    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug(
            TAG,
            "onStateChanged",
            "State=$state"
        )
        // State changes that arrive before the library is initialized are ignored.
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            return
        }
        // The follow-up work is queued as a task named after this class and method instead of
        // running inside the listener callback.
        SettingAction.submitTask(WmcTask.TaskBuilder("$TAG.onStateChanged").apply {
            priority = 1
            duplicatedPolicy = 1
            runnable = TaskRunnable24(
                this@SessionStatusForegroundManager,
                9
            )
        })
    }

    override fun onEventRegistration(
        state: Session.SessionState?,
        error: Session.SessionRegistrationError?,
        sipReason: Int,
        advSipStatusCode: Int
    ) {
        // Only REG_STATE_REGISTERED counts as registered; a null or any other state counts as not
        // registered.
        val isRegistered = state == Session.SessionState.REG_STATE_REGISTERED
        // Example: if registered is already true and the event reports REG_STATE_REGISTERED,
        // update is false and nothing is posted.
        val update = registered != isRegistered
        registered = isRegistered
        UiLog.debug(
            TAG,
            "onEventRegistration",
            "Session state. $state sessionRegistrationError=$error reasonCause=$sipReason sipStatusCode=$advSipStatusCode isRegistered=$registered update=$update"
        )
        if (update) {
            // The callback gets no Context, so the library's context is used.
            postStatusNotification(COMLibApp.getContext(), registered)
        }
    }

    companion object {
        private const val TAG = "SessionStatusForegroundManager"

        @JvmStatic
        fun buildNotification(
            context: Context,
            @StringRes statusTextId: Int,
            registered: Boolean
        ): Notification {
            TypingNotificationHelper.getSharedInstance()
            val pendingActivityIntent = NotificationUtils.createPendingActivityIntent(
                IntentCreator.createSplashIntent(context), false
            )
            // The small icon comes from a theme attribute and differs with registration state.
            val smallIcon =
                if (registered) AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon)
                else AttributeManager.INSTANCE.getResourceId(R.attr.registeringNotificationNotRegistered)
            // Priority -1 is NotificationCompat's low priority. Ongoing with no auto-cancel keeps
            // the notification from being swiped away. Only-alert-once keeps each new post silent,
            // and a tap opens the splash screen.
            return NotificationCompat.Builder(
                context,
                NotificationChannelUtils.getChannelIdForType(
                    context,
                    "DO_NOT_DISTURB_NOTIFICATION_CHANNEL"
                )
            )
                .setPriority(-1)
                .setSmallIcon(smallIcon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(statusTextId))
                .setNumber(0)
                .setAutoCancel(false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingActivityIntent)
                .build()
        }
    }
}
