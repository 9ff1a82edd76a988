package unnamed

import androidx.core.util.Pair
import com.calmetra.libs.notifications.NotificationToRestore
import com.calmetra.libs.notifications.SimpleNotification
import com.dortatra.wcl.HistoryID
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * One notification saved before the process ended, read back from the JSON its notification wrote
 * in getJsonForRestore (history_type, history_id, numbers, timestamp, is_bot, messages). It is
 * handed to the managers that rebuild the notification from its history entry; they apply its
 * saved state (SilentNotificationHelper) and give the result to [interceptor], which adds it to the
 * restore handler's pending list instead of posting it.
 */
class NotificationHandler(
    @JvmField val conversation: NotificationToRestore,
    restoreHandler: NotificationsRestoreHandler
) {

    @JvmField
    val notificationId: HistoryID

    @JvmField
    val fromChatbot: Boolean

    @JvmField
    val timestamp: Long

    @JvmField
    val count: Int

    @JvmField
    internal val messages: ArrayList<NotificationMessage>

    /**
     * The text of the latest saved message, shown again as the notification text.
     */
    @JvmField
    val content: String?

    /**
     * Takes the rebuilt notification into the restore handler's pending list (under its sync lock)
     * and counts the entry as loaded; the notification is never posted directly.
     */
    @JvmField
    val interceptor: NotificationInterceptor = NotificationInterceptor { notification, validator ->
        synchronized(restoreHandler.syncLock) {
            restoreHandler.pendingNotifications?.add(Pair<SimpleNotification, com.calmetra.libs.notifications.callbacks.IValidator>(notification, validator))
            restoreHandler.restoreLatch?.countDown()
        }
        true
    }

    init {
        val json: JSONObject = conversation.jsonObject
        notificationId = HistoryID(json.optInt("history_type"), json.optInt("history_id"))
        fromChatbot = json.optBoolean("is_bot")
        timestamp = json.optLong("timestamp")
        count = json.optInt("numbers")
        val saved = json.optString("messages", "")
        messages = if (saved.isEmpty()) ArrayList() else GsonBuilder()
            // HistoryID is written through its own type adapter (BaseChatNotification)
            .registerTypeAdapter(HistoryID::class.java, HistoryIdTypeAdapter())
            .create()
            .fromJson(saved, object : TypeToken<ArrayList<NotificationMessage>>() {}.type) ?: ArrayList()
        content = messages.lastOrNull()?.text
    }
}
