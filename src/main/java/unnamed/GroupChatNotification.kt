/*
 * A status-bar notification for one group conversation, tied to a GroupChatData that supplies its
 * title, conversation id and history id. While resumed it listens to the group info cache, peer
 * presence and group photo changes, and each event reposts the avatar or refreshes the title,
 * display name and avatars. onResume registers these listeners and subscriptions and onPause
 * removes them, so the two calls must be paired. Changes to group info are queued as tasks rather
 * than handled inline, and the state can be saved to JSON for restore under history type 512.
 */
package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.dortatra.wcl.GroupChatInfo.GroupChatType
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import org.json.JSONException
import org.json.JSONObject

/**
 * Passes 5 and the id to the base class, along with a channel id derived from the conversation id
 * of the group's URI.
 */
open class GroupChatNotification(id: Int, info: GroupChatData) : BaseChatNotification(
    5,
    id,
    NotificationChannelUtils.getChannelIdForConversation(COMLibApp.getContext(), ConversationIdMapper.fromUri(info.uri), false)
),
    PeerListener,
    GroupChatListener,
    PeerSubscriptionManager.Listener, ConversationNotification, GroupPhotoListener {

    /**
     * Assigned only in onResume, so reading it before the first resume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var participantUris: MutableSet<URI>
    /**
     * Set in the init block and replaced by each updateTitle call.
     */
    var groupChatInfo: GroupChatData
    @JvmField
    var conversationUri: URI? = null
    /**
     * Holds the display name last passed to onParamsChanged from onUrisChanged, so an unchanged
     * name does not trigger the hook again.
     */
    var lastParams: String? = null
    /**
     * When true, updateTitle ignores the broadcast and MMS type titles, and getClusteredString
     * returns the plain text.
     */
    var titleFixed = false
    /** The sender's name last written by ChatNotificationUtils.updateGroupChatTitle. */
    @JvmField
    var groupName: String? = null
    /**
     * Subscribed to the participant URIs in onResume and unsubscribed in onPause.
     */
    val participantTracker: PeerSubscriptionManager = PeerSubscriptionManager(this)

    /**
     * Any JSONException is reported as an assert and turns into a null result rather than a crash.
     */
    override fun getJsonForRestore(): JSONObject? {
        return try {
            JSONObject().apply {
                put("history_type", 512)
                put("history_id", groupChatInfo.id)
                put("numbers", number)
                put("timestamp", timeStamp)
                put("alert_timestamp", alertTime)
                put("is_bot", ChatbotsUtils.isChatbotValid(conversationUri))
                put("messages", serializeMessages())
            }
        } catch (e: JSONException) {
            UiLog.reportAssertException(IllegalStateException("getJsonForRestore error", e))
            null
        }
    }

    final override fun getConversationId(): ConversationId {
        return ConversationIdMapper.fromUri(groupChatInfo.uri)
    }

    // A group chat notification always stands for a group conversation.
    final override fun isGroupChat(): Boolean = true

    /**
     * Uses the same history type 512 that getJsonForRestore writes.
     */
    override fun getHistoryId(): HistoryID? {
        return HistoryID(512, groupChatInfo.id)
    }

    override fun getUri(): URI? {
        return conversationUri
    }

    /**
     * An empty hook for subclasses, called by onUrisChanged when the display name changes and by
     * setGroupName.
     */
    open fun onParamsChanged(params: String) {}

    /**
     * Drops a null value and the very same instance (reference equality), while an equal but
     * distinct object is still queued for the task with id 3.
     */
    final override fun onGroupChatInfoChanged(value: GroupChatData?) {
        when {
            value == null -> UiLog.warn(TAG, "onGroupChatInfoChanged", "Null WmcGroupChatInfo! Discarding event!")
            value === groupChatInfo -> UiLog.debug(TAG, "onGroupChatInfoChanged", "Same WmcGroupChatInfo! Discarding event!")
            else -> SettingAction.submitTask(WmcTask.TaskBuilder(TAG + "onGroupChatInfoChanged")
                    .also { it.runnable = DispatchRunnable13(3, this, value) })
        }
    }

    /**
     * Returns true only when the title actually changed. For example, when titleFixed is false a
     * broadcast chat gets the broadcast title whatever its subject, and when titleFixed is true an
     * empty subject falls back to the default group-chat string.
     */
    fun updateTitle(info: GroupChatData): Boolean {
        groupChatInfo = info
        val newTitle = if (titleFixed) {
            if (!TextUtils.isEmpty(info.subject)) groupChatInfo.subject else COMLibApp.getContext().getString(R.string.recent_start_group_chat)
        } else {
            when (info.type) {
                GroupChatType.GC_TYPE_BROADCAST -> COMLibApp.getContext().getString(R.string.broadcast_chat_info_entry_title)
                GroupChatType.GC_TYPE_GROUPMMS -> COMLibApp.getContext().getString(R.string.group_mms_chat_info_entry_title)
                else -> if (TextUtils.isEmpty(groupChatInfo.subject)) COMLibApp.getContext().getString(R.string.recent_start_group_chat) else groupChatInfo.subject
            }
        }

        return if (!TextUtils.equals(newTitle, getTitle())) {
            setTitle(newTitle)
            true
        } else {
            false
        }
    }

    /** The builder's side of [groupName]: the ticker and text that name the sender. */
    fun setGroupName(name: String) {
        // Forwards the name to the hook without touching lastParams or groupName.
        onParamsChanged(name)
    }

    /**
     * Starts an avatar load for the group's URI at notification size with a round shape, and the
     * result is delivered to a NotificationChangeListener for this notification.
     */
    fun postNotification() {
        AvatarLoader.load(AvatarRequest(AvatarRequest.AvatarRequestBuilder().apply {
                callback = NotificationChangeListener(this@GroupChatNotification)
                size = BaseNotification.AVATAR_SIZE
                addPeer(groupChatInfo.uri)
                shape = AvatarShape.ROUND }))
    }

    final override fun onGroupChatParticipantAliasChanged(participant: GroupParticipant) {}

    final override fun onPresenceChanged(uri: URI) {
        postNotification()
        // Notifies again only when the avatar refresh reports a change.
        if (refreshPersonsAvatars(listOf(uri), true)) {
            notifyNotificationChanged()
        }
    }

    final override fun onGroupPhotoUpdated(uri: URI) {
        postNotification()
    }

    final override fun onUriRemoved(uri: URI) {
        postNotification()
        // The result of the refresh is ignored here, unlike in onPresenceChanged.
        refreshPersonsAvatars(listOf(uri), true)
    }

    final override fun onUrisChanged(list: ArrayList<URI>) {
        var notificationUpdated = false
        if (conversationUri != null) {
            val formatParams = ContactDisplayName.FormatParams().apply {
                peerUri = conversationUri
            }
            val params = ContactDisplayName().getDisplayName(formatParams).toString()
            if (!TextUtils.equals(params, lastParams)) {
                lastParams = params
                onParamsChanged(params)
                notificationUpdated = true
            }
        }

        // refreshPersonsAvatars sits on the left of the ||, so it always runs, and at most one
        // notification change follows even when both the name and the avatars changed.
        if (refreshPersonsAvatars(list, true) || notificationUpdated) {
            notifyNotificationChanged()
        }
    }

    final override fun isPinned(): Boolean = false

    /**
     * Builds text like "Team Sam: hi", where the subject or the default name is shown in bold,
     * followed by the sender and then the message. For example, "Team" is bolded over span 0 to 4.
     */
    final override fun getClusteredString(): CharSequence {
        if (titleFixed) return text
        val groupName = when {
            groupChatInfo != null && !TextUtils.isEmpty(groupChatInfo.subject) -> groupChatInfo.subject
            else -> COMLibApp.getContext().getString(R.string.recent_start_group_chat)
        }
        val result = SpannableStringBuilder(groupName + " ")
        person?.let { person ->
            result.append(person.name)
                    .append(": ")
        }
        result.append(text)
        result.setSpan(StyleSpan(Typeface.BOLD), 0, groupName.length, 0)
        // concat returns a CharSequence that keeps the bold span.
        return TextUtils.concat(result)
    }

    /**
     * Undoes each registration made in onResume.
     */
    override fun onPause() {
        super.onPause()
        GroupChatInfoCache.getInstance().removeListener(this)
        (ChatManager.getInstance() as ChatManagerImpl).run {
            photoListeners.remove(this@GroupChatNotification)
            photoListenerUris.remove(this@GroupChatNotification)
        }
        participantTracker.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        GroupChatInfoCache.getInstance().registerUriListener(groupChatInfo.uri, this)
        // A null result from the cache leaves the current title unchanged.
        GroupChatInfoCache.getInstance().getInfoOrFetch(groupChatInfo.uri)?.let(::updateTitle)
        // Rebuilt on every resume from the current participants plus the notification's persons,
        // so the subscription follows the latest group state.
        participantUris = ListUtils2.newSet()
        groupChatInfo.participants.forEach {
            participantUris.add(it.uri)
        }
        participantUris.addAll(personUris)
        participantTracker.subscribe(participantUris)
        val uri = groupChatInfo.uri
        (ChatManager.getInstance() as ChatManagerImpl).run {
            // A null group URI is reported as an error, and no photo listener is registered for
            // it.
            if (uri == null) {
                UiLog.reportAssertError(AssertionError("URI can not be null"))
            } else {
                photoListenerUris.put(this@GroupChatNotification, uri)
            }
        }

        postNotification()
        // Passes a copy of personUris to the avatar refresh.
        refreshPersonsAvatars(ArrayList(personUris), false)
    }

    companion object {

        private const val TAG = "GroupChatNotification"
    }

    /**
     * groupChatInfo has no initializer, so it gets its value here from the constructor argument.
     */
    init {
        groupChatInfo = info
    }
}
