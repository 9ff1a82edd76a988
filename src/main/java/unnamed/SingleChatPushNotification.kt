/*
 * Push notification for a one-to-one conversation, whose channel comes from the sender's
 * conversation and which, when chatbot support is on, looks up that conversation's chatbot. With a
 * chatbot, the chatbot's name or the user part of its service URI becomes the display name and its
 * icon is loaded as the avatar; otherwise the base class handles both. While resumed, a chatbot
 * notification is registered as a listener and refreshes its name and avatar when the matching
 * chatbot changes; pausing removes it.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId

abstract class SingleChatPushNotification(
    id: Int,
    senderPeer: SenderPeer,
    @JvmField val chatbotEnabled: Boolean,
    syncId: String,
    time: Long
) : BasePushNotification(id, channelIdFor(senderPeer), senderPeer, syncId, time),
    TransferListener {

    @JvmField
    var chatbot: Chatbot?

    companion object {
        private const val TAG = "SingleChatPushNotification"

        // Runs within the superclass constructor call, so it works only from the sender passed in.
        fun channelIdFor(senderPeer: SenderPeer): String {
            val conversationId = ConversationId(senderPeer.uri)
            val unspecType =
                NotificationChannelUtils.getChannelIdForConversation(COMLibApp.getContext(), conversationId, false)
            return unspecType
        }
    }

    init {
        // Stays null when chatbot support is off or no chatbot is found; buildDisplayName,
        // refreshAvatar and onTransferError check this field, while isChatbot, onPause and
        // onResume check chatbotEnabled.
        chatbot = if (chatbotEnabled) ChatbotsUtils.getChatbotForConversation(ConversationId(senderPeer.uri)) else null
    }

    /**
     * Always returns true, after storing the avatar in the base class and showing it as the large
     * icon.
     */
    final override fun setAvatar(avatar: Drawable): Boolean {
        super.setAvatar(avatar)
        updateAvatar(avatar)
        return true
    }

    /**
     * Shows the avatar as the notification's large icon, at the notification avatar size.
     */
    private fun updateAvatar(avatar: Drawable) {
        bigIcon = BitmapUtils.getBitmapFromDrawable(avatar, AVATAR_SIZE)
        // As in the base class, a change made while paused is shown with the next update.
        if (isResumed()) {
            notifyNotificationChanged()
        }
    }

    final override fun buildDisplayName(): String {
        val localChatbot = this.chatbot
        return if (localChatbot != null) {
            val displayName = if (!TextUtils.isEmpty(localChatbot.name)) {
                localChatbot.name
            } else {
                // Without a name, falls back to the user part of the URI derived from the service
                // id, or empty text if no URI is derived.
                val uri = ChatbotUriConverter.serviceIdToUri(localChatbot.serviceId)
                if (uri != null) {
                    UriUtils.getUserPart(uri)
                } else {
                    ""
                }
            }
            displayName
        } else {
            super.buildDisplayName()
        }
    }

    final override fun refreshAvatar() {
        if (chatbot != null) {
            // The avatar is requested on a task run by TaskRunner, with this notification handed
            // to the callback object.
            TaskRunner.execute("SingleChatPushNotification.refreshAvatar") {
                val builder = AvatarBuilder.AvatarBuilderConfig()
                builder.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
                builder.placeholderResId = AppRating.getChatbotAvatarResId(chatbot!!.serviceId)
                builder.url = chatbot!!.icon
                builder.size = BaseNotification.AVATAR_SIZE
                builder.callback = ChatbotAvatarClickListener(this)
                val avatarBuilder = builder.build()
                SingletonProvider.getInstance().getAvatar(avatarBuilder)
            }
        } else {
            super.refreshAvatar()
        }
    }

    final override fun getConversationId(): ConversationId {
        return ConversationId(senderKey)
    }

    final override fun isChatbot(): Boolean {
        return chatbotEnabled
    }

    // A one-to-one conversation is never a group chat.
    final override fun isGroupChat(): Boolean = false

    override fun onPause() {
        super.onPause()

        if (chatbotEnabled) {
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeTransferListener(this)
        }
    }

    /**
     * Registering here and removing in onPause keeps the listener attached only while resumed;
     * resuming also refreshes the avatar and posts an update only if the name actually changed.
     */
    override fun onResume() {
        super.onResume()

        if (chatbotEnabled) {
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addTransferListener(this)

            refreshAvatar()

            val nameChanged = updateDisplayName()

            if (nameChanged) {
                notifyNotificationChanged()
            }
        }
    }

    /**
     * Accepts an update only when a chatbot is held, the service ids match and the new chatbot is
     * not equal to the current one; only a changed name or icon is refreshed.
     */
    final override fun onTransferError(newChatbot: Chatbot) {
        val currentChatbot = chatbot

        if (currentChatbot == null) {
            return
        }

        if (currentChatbot.serviceId != newChatbot.serviceId) {
            UiLog.debug(TAG, "onChatbotChanged", "Not the same serviceId, discard event.")
            return
        }

        if (chatbot == newChatbot) {
            UiLog.debug(TAG, "onChatbotChanged", "Chatbot has not changed, discard event.")
            return
        }

        val oldChatbot = chatbot
        chatbot = newChatbot

        // Notifies only when updateDisplayName reports a change, so a name edit that leaves the
        // shown name the same posts nothing.
        if (newChatbot.name != oldChatbot!!.name) {
            val nameChanged = updateDisplayName()
            if (nameChanged) {
                notifyNotificationChanged()
            }
        }

        if (newChatbot.icon != oldChatbot.icon) {
            refreshAvatar()
        }
    }

    final override fun onTransferStatusChanged(serviceId: String, code: Int, flag: Boolean) {
        // Nothing to do for this notification.
    }
}
