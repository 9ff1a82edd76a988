/*
 * Drives a notification for a one-to-one conversation whose peer may be a chatbot, keeping its
 * title and avatars in step with presence, URI and chatbot events. onResume registers the transfer
 * listener, requests capabilities and subscribes to peer updates, then loads the chatbot, subtitle
 * and avatars. onPause undoes the subscription, listener and capability requests. The mutable
 * fields chatbot, subtitle, serviceId and chatbotSmsDiscovered are shared by these callbacks. Each
 * callback calls notifyNotificationChanged only when something visible changed, except onChanged,
 * which always does.
 */
package unnamed

import android.text.TextUtils

import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

/**
 * The notification channel is chosen from the conversation id and the push flag; the secondary
 * constructor fills that flag with whether the target URI is a valid chatbot.
 */
open class SinglePeerChatbotNotification(
        conversationEntryType: Int,
        conversationId: Int,
        targetUri: URI,
        isPushNotification: Boolean
) : BaseChatNotification(
        conversationEntryType,
        conversationId,
        NotificationChannelUtils.getChannelIdForConversation(COMLibApp.getContext(), ConversationIdMapper.fromUri(targetUri), isPushNotification)
), PeerListener, TransferListener, ChatbotChangedListener, PeerSubscriptionManager.Listener, ChatbotSmsDiscoveredListener {

    companion object {
        @JvmField
        var TAG = "SinglePeerNotification"
    }

    @JvmField
    var chatbot: Chatbot? = null
    @JvmField
    var subtitle: String? = null
    /**
     * Filled on the first chatbot event that arrives while no chatbot is known, and used from then
     * on to filter events by service id.
     */
    @JvmField
    var serviceId = ""
    /**
     * Once set by onChanged it is never cleared, and isBotUri returns true for any URI.
     */
    @JvmField
    var chatbotSmsDiscovered = false

    @JvmField
    val peerSubscriber: PeerSubscriptionManager
    @JvmField
    val targetUri: URI
    @JvmField
    val updater: CapabilitiesRequester

    /**
     * Creates the instance for an incoming URI.
     *
     * @param conversationEntryType Type of the notification entry
     * @param conversationId        ID that identifies this notification
     * @param targetUri             URI of the peer
     */
    constructor(
            conversationEntryType: Int,
            conversationId: Int,
            targetUri: URI
    ) : this(
            conversationEntryType,
            conversationId,
            targetUri,
            ChatbotsUtils.isChatbotValid(targetUri)
    )

    init {
        this.targetUri = targetUri

        // The capabilities requester depends on whether createPrefixFilter yields a filter;
        // without one, DisabledMultiLineManager is used.
        val filter = BackupUtils.createPrefixFilter()
        updater = if (filter != null) PrefsProvider(filter) else DisabledMultiLineManager
        peerSubscriber = PeerSubscriptionManager(this)
    }

    override fun getUri(): URI? {
        return targetUri
    }

    final override fun isBotUri(uri: URI): Boolean {
        return super.isBotUri(uri) || chatbotSmsDiscovered
    }

    /**
     * Returns false here; onUrisChanged ORs the result in, so a subclass can force a notification
     * update.
     */
    open fun hasPendingChange(terminated: Boolean): Boolean {
        return false
    }

    /**
     * A chatbot supplies its name, or else the user part of the URI derived from its service id;
     * other peers use the contact display name. The title is set only on a change, and the return
     * value reports it. Because subtitle starts as null, the first call returns true even when the
     * new text is empty.
     */
    fun updateSubtitle(): Boolean {
        var newSubtitle = ""
        if (chatbot != null) {
            if (!TextUtils.isEmpty(chatbot!!.getName())) {
                newSubtitle = chatbot!!.getName()
            } else {
                val chatbotUri: URI? = ChatbotUriConverter.serviceIdToUri(chatbot!!.getServiceId())

                if (chatbotUri != null && newSubtitle.isEmpty()) {
                    newSubtitle = UriUtils.getUserPart(chatbotUri)
                }
            }
        } else {
            val params = ContactDisplayName.FormatParams()
            params.peerUri = targetUri
            newSubtitle = ContactDisplayName().getDisplayName(params).toString()
        }
        if (!TextUtils.equals(subtitle, newSubtitle)) {
            subtitle = newSubtitle
            setTitle(newSubtitle)
            return true
        }
        return false
    }

    fun refreshAvatar() {
        // The chatbot is copied to a local so the main-thread task gets the value current at this
        // call.
        val currentChatbot = chatbot
        if (currentChatbot != null) {
            val taskBuilder = WmcTask.TaskBuilder(TAG + ".setChatbotAvatar")
                    .setOnMainThread(true)
                    .setRunnable(DispatchRunnable8(1, this, currentChatbot))
            SettingAction.submitTask(taskBuilder)
        } else {
            val builder = AvatarRequest.AvatarRequestBuilder()
            builder.callback = AvatarListener(this)
            builder.addPeer(targetUri)
            builder.shape = ContactAvatarLoader.avatarStyleFor(targetUri, false)
            builder.size = BaseNotification.AVATAR_SIZE
            AvatarLoader.load(AvatarRequest(builder))
        }
    }

    // PeerListener
    final override fun onPresenceChanged(uri: URI) {
        val nameChanged = updateSubtitle()
        refreshAvatar()
        val avatarChanged = refreshPersonsAvatars(Collections.singletonList(uri), true)
        if (avatarChanged || nameChanged) {
            notifyNotificationChanged()
        }
    }

    final override fun onUrisChanged(uris: ArrayList<URI>) {
        val nameChanged = updateSubtitle()
        // updateSubtitle and refreshPersonsAvatars are called before their results are combined,
        // so both always run even when an earlier check already found a change.
        var hasChanges = hasPendingChange(true) || nameChanged
        hasChanges = refreshPersonsAvatars(uris, true) || hasChanges
        if (hasChanges) {
            notifyNotificationChanged()
        }
    }

    /**
     * Unlike the other peer callbacks, this one refreshes avatars without notifying.
     */
    final override fun onUriRemoved(uri: URI) {
        refreshAvatar()
        refreshPersonsAvatars(Collections.singletonList(uri), true)
    }

    final override fun getConversationId(): ConversationId {
        return ConversationIdMapper.fromUri(targetUri)
    }

    final override fun onChanged(chatbot: Chatbot, userAccepted: Boolean) {
        UiLog.debug(
                TAG,
                "onChatbotSmsDiscovered",
                "Chatbot=" + chatbot.getServiceId() + ", shouldRedirectAutomatically=" + userAccepted
        )
        // Setting the flag before onChatbotChanged makes the bot check pass from now on; notify
        // runs unconditionally and may follow a notify inside onChatbotChanged.
        chatbotSmsDiscovered = true
        onChatbotChanged(chatbot)
        notifyNotificationChanged()
    }

    // TransferListener
    final override fun onTransferStatusChanged(uri: String, id: Int, isGroup: Boolean) {}

    // The chatbot API reports a changed chatbot to its transfer listeners.
    final override fun onTransferError(currentTransferBot: Chatbot) {
        onChatbotChanged(currentTransferBot)
    }

    final override fun isGroupChat(): Boolean {
        return ChatbotsUtils.isChatbotValid(targetUri)
    }

    override fun onPause() {
        super.onPause()

        peerSubscriber.unsubscribe()
        // The transfer listener is removed only when a chatbot is known, while onResume adds it
        // every time.
        if (chatbot != null) {
            ChatbotsManager.getInstance().mChatbotApi.removeTransferListener(this)
        }
        updater.stop()
    }

    override fun onResume() {
        super.onResume()

        ChatbotsManager.getInstance().mChatbotApi.addTransferListener(this)
        if (targetUri != null) {
            updater.requestCapabilities(targetUri, this, false)
        }

        // Chatbot targets are loaded as the chatbot and left out of the peer subscription; any
        // other target is subscribed together with the person URIs, and an empty set skips
        // subscribing.
        val uriMap = HashSet(personUris)

        if (ChatbotsUtils.isChatbotValid(targetUri)) {
            chatbot = ChatbotsUtils.getChatbot(targetUri, false)
        } else {
            uriMap.add(targetUri)
        }
        if (!uriMap.isEmpty()) {
            peerSubscriber.subscribe(uriMap)
        }

        updateSubtitle()
        refreshAvatar()
        refreshPersonsAvatars(ArrayList(personUris), false)
    }

    final override fun onChatbotChanged(chatbot: Chatbot) {
        val previousChatbot = this.chatbot
        val uri = targetUri

        // Without a current chatbot, events are matched against the service id derived from
        // targetUri. With one, events for another service id, or for a chatbot equal to the
        // current one, are dropped.
        if (previousChatbot == null) {
            if (serviceId.isEmpty()) {
                serviceId = ChatbotUriConverter.uriToServiceId(uri)
            }
            if (serviceId != chatbot.getServiceId()) {
                // Event not from the desired chatbot service, discard.
                return
            }
        } else {
            if (chatbot.getServiceId() != previousChatbot.getServiceId()) {
                UiLog.debug(
                        TAG,
                        "onChatbotChanged",
                        "Not the same serviceId, discard event."
                )
                return
            }
            // Event from the desired chatbot serviceId, check if anything has changed
            if (previousChatbot == chatbot) {
                // Chatbot not changed, discard
                UiLog.debug(
                        TAG,
                        "onChatbotChanged",
                        "Chatbot has not changed, discard event."
                )
                return
            }
        }

        this.chatbot = chatbot

        var hasChanges = false
        // A first chatbot always counts as a name and icon change.
        val nameChanged = previousChatbot == null ||
                !TextUtils.equals(chatbot.getName(), previousChatbot.getName())
        if (nameChanged) {
            updateSubtitle()
            hasChanges = true
        }
        val iconChanged = previousChatbot == null ||
                !TextUtils.equals(chatbot.getIcon(), previousChatbot.getIcon())
        if (iconChanged) {
            refreshAvatar()
        }

        // An icon change alone does not set hasChanges; it reaches the notification only when
        // refreshPersonsAvatars reports a change.
        hasChanges = refreshPersonsAvatars(
                Collections.singletonList(uri),
                iconChanged
        ) || hasChanges
        if (hasChanges) {
            notifyNotificationChanged()
        }
    }
}
