package unnamed

import androidx.core.util.Pair
import com.calmetra.libs.notifications.NotificationController
import com.calmetra.libs.notifications.NotificationToRestore
import com.calmetra.libs.notifications.SimpleNotification
import com.calmetra.libs.notifications.callbacks.INotificationsRestoreCallback
import com.calmetra.libs.notifications.callbacks.INotificationsRestoredCallback
import com.calmetra.libs.notifications.callbacks.IValidator
import java.util.concurrent.CountDownLatch

/**
 * Restores the notifications the controller had saved before the process ended: the controller
 * hands over the saved entries, their history is loaded again (RestoreTask kind 4) and the rebuilt
 * notifications go back to the controller. Made for every new controller, which it asks to start
 * the restoration.
 */
class NotificationsRestoreHandler(controller: NotificationController) : INotificationsRestoreCallback {

    /**
     * Guards pendingNotifications while the history loaders add to it.
     */
    @JvmField
    val syncLock = Any()

    @JvmField
    var notificationsToRestore: List<NotificationToRestore>? = null

    @JvmField
    var restoredCallback: INotificationsRestoredCallback? = null

    /**
     * The rebuilt notifications with their validators, handed to restoredCallback at the end.
     */
    @JvmField
    var pendingNotifications: MutableList<Pair<SimpleNotification, IValidator>>? = null

    /**
     * Counts the entries still being loaded.
     */
    @JvmField
    var restoreLatch: CountDownLatch? = null

    @JvmField
    var restoreCompleted = false

    /**
     * Changes that arrived before the restoration completed; they are replayed once it has.
     */
    @JvmField
    val restoreBuffer = ArrayList<NotificationChangedRunnable>()

    init {
        controller.startNotificationsRestoration(this)
    }

    override fun onNotificationToRestore(
        notificationsToRestore: List<NotificationToRestore>,
        callback: INotificationsRestoredCallback
    ) {
        UiLog.debug("NotificationsRestoreHandler", "onNotificationToRestore", "count=" + notificationsToRestore.size)
        this.notificationsToRestore = notificationsToRestore
        restoredCallback = callback
        // The restoration waits for history loads, so it runs as a background task.
        val task = WmcTask.TaskBuilder("NotificationsRestoreHandler.restoreNotifications")
        task.priority = 6
        task.runnable = RestoreTask(this, 4)
        SettingAction.submitTask(task)
    }
}
