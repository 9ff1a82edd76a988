package unnamed

import android.app.PendingIntent
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.calmetra.libs.notifications.SimpleNotification

/**
 * An app notification: a simple notification posted on a channel, with the intent its tap starts,
 * the one its removal sends, its action buttons and how it alerts. The type selects the handler
 * that builds it and the id tells the notifications of a type apart.
 */
open class BaseNotification(type: Int, id: Int, @JvmField var channelId: String) : SimpleNotification(type, id) {

    /** Started when the notification is tapped; null opens nothing. */
    @JvmField
    var contentIntent: Intent? = null

    /** Sent when the user removes the notification. */
    @JvmField
    var deleteIntent: PendingIntent? = null

    /** Buttons, in the order shown. */
    @JvmField
    val actions = ArrayList<NotificationCompat.Action>()

    /** When set, buttons are added without an intent, so they do nothing. */
    @JvmField
    var actionsDisabled = false

    /** When the notification last alerted, in milliseconds; 0 before it alerted. */
    @JvmField
    var alertTime = 0L

    @JvmField
    var sound = NotificationSound.MUTE

    /**
     * How a notification alerts; the handlers rely on this order.
     */
    enum class NotificationSound {
        MUTE,
        MUTE_WITH_TICKER,
        VIBRATE,
        PLAY_SOUND,
        PLAY_SOUND_AND_VIBRATE,
        PLAY_INCALL_SOUND
    }

    /** Whether the notification is about a chatbot. */
    open fun isChatbot(): Boolean = false

    fun addAction(title: CharSequence, intent: PendingIntent?, @DrawableRes icon: Int) {
        actions.add(NotificationCompat.Action(icon, title, intent))
    }

    /** Adds a button built by the caller, e.g. one with a RemoteInput or a semantic action. */
    fun addAction(action: NotificationCompat.Action) {
        actions.add(action)
    }

    /** Adds a reply button that starts the given intent, marked with the reply semantic action. */
    fun addReplyAction(title: CharSequence, intent: PendingIntent?, @DrawableRes icon: Int) {
        actions.add(
            NotificationCompat.Action.Builder(icon, title, intent)
                .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                .build()
        )
    }

    companion object {
        /** Size of the large icon. */
        @JvmField
        val AVATAR_SIZE: AvatarSize = AvatarSize.NOTIFICATION
    }
}
