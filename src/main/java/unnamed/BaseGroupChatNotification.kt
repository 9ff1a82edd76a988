/*
 * Builds a push notification for a group chat, titled with the group subject or, if the subject is
 * empty, with a localized default string. Its channel is chosen from the conversation id when the
 * object is constructed. buildNotification draws a round placeholder avatar seeded by the
 * conversation id, turns it into the large icon bitmap and reports the change, and does this at
 * most once per instance. getClusteredString shows the subject in bold, then the sender's name
 * when known, then the message text.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId

abstract class BaseGroupChatNotification(
    notificationId: Int,
    senderPeer: SenderPeer,
    syncId: String,
    timestamp: Long,
    conversationId: ConversationId,
    private val groupSubject: String
) : BasePushNotification(
    notificationId,
    NotificationChannelUtils.getChannelIdForConversation(COMLibApp.getContext(), conversationId, false),
    senderPeer,
    syncId,
    timestamp
) {
    private val conversationId: ConversationId
    /**
     * Set on the first buildNotification call, so any later call returns without redrawing the
     * icon or notifying again.
     */
    private var isBuilt = false

    init {
        this.conversationId = conversationId

        val context: Context = COMLibApp.getContext()

        // If there's no subject on the group. Set one
        val subject: String =
            if (TextUtils.isEmpty(groupSubject)) context.getString(com.lanretix.android.cmail.R.string.recent_start_group_chat) else groupSubject
        title = subject
    }

    fun buildNotification() {
        if (isBuilt) {
            return
        }

        isBuilt = true
        val image = ArrayList<CanvasLayer>()
        val overlays = ArrayList<CanvasLayer>()
        // The build cannot go on without an avatar size, so a null AVATAR_SIZE throws
        // IllegalArgumentException.
        val size = BaseNotification.AVATAR_SIZE ?: throw IllegalArgumentException("A size is required")

        // The placeholder is a round avatar sized to AVATAR_SIZE and derived from
        // conversationId.id, so every notification for the same group gets the same avatar.
        val conversationLayer = BaseAvatarController.createPlaceholderAvatar(
            ShapeFactory.create(ContactAvatarLoader.toPathShape(AvatarShape.ROUND), size.toRectF()),
            conversationId.id,
            1
        )

        // Layers are stacked in the order base images, avatar, overlays. Both lists are empty
        // here, so the icon holds only the placeholder avatar.
        val icon = OverlayDrawable()
        icon.addOverlays(image)
        icon.overlays.add(conversationLayer)
        icon.addOverlays(overlays)
        bigIcon = BitmapUtils.getBitmapFromDrawable(icon, size)

        notifyNotificationChanged()
    }

    override fun getClusteredString(): CharSequence {
        val context: Context = COMLibApp.getContext()
        var subject = groupSubject
        if (subject.isEmpty()) {
            subject = context.getString(com.lanretix.android.cmail.R.string.recent_start_group_chat)
        }

        // The subject sits at the start of the builder, which lets the bold span below begin at
        // offset 0.
        val ssb1 = SpannableStringBuilder(TextHelper.concat(subject, " "))
        if (displayName != null) {
            ssb1.append(displayName)
                .append(": ")
        }

        ssb1.append(getText())

        // Make the subject name bold
        ssb1.setSpan(StyleSpan(Typeface.BOLD), 0, subject.length, 0)
        return TextUtils.concat(ssb1)
    }

    fun isClusterable(): Boolean {
        return false
    }

    override fun getConversationId(): ConversationId {
        return conversationId
    }

    // A group notification always stands for a group conversation.
    final override fun isGroupChat(): Boolean = true
}
