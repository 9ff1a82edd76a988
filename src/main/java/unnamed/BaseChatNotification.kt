package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.calmetra.libs.notifications.SimpleNotification

/**
 * Keeps the sender persons and message history of a chat notification, merging them from the
 * notification it replaces.
 */
abstract class BaseChatNotification(notificationId: Int, importance: Int, notificationChannelId: String) : BaseNotification(
    notificationId, importance, notificationChannelId
), NotificationPerson, NotificationCallbacks, ChatProgressableNotification {

    open fun getUri(): URI? {
        return null
    }

    override fun isChatbot(): Boolean {
        return this is ChatbotNotification
    }

    open fun getHistoryId(): HistoryID? {
        return null
    }

    private var style: NotificationCompat.Style? = null
    private var text: CharSequence = ""
    override fun setSubText(text: CharSequence) {
        this.text = text
    }

    /**
     * Progress values double as state: any value makes the notification silent and drives
     * getPosition, getSize and isSelectionMode.
     */
    val progress = ViewState()

    /**
     * Set on a notification that is posted without alerting (ChatNotificationUtils sets it before
     * the actions are added); a silent notification gets no mark-as-read action.
     */
    @JvmField
    var silent = false

    override fun isActive(): Boolean {
        return progress.hasValue
    }

    /**
     * Messages shown in the style; updateWithOldNotification rebuilds this list from the replaced
     * notification.
     */
    // Java (NotificationIdFilter) reads the messages as a field.
    @JvmField
    internal var messages: MutableList<NotificationMessage> = java.util.ArrayList()

    /**
     * Texts offered as ready-made replies in the reply action (a chatbot message's reply
     * suggestions); empty when there are none.
     */
    @JvmField
    var quickReplies: List<String> = java.util.ArrayList()
    var dirty = false

    /**
     * Map where all persons are present, including the one associated to this notification.
     */
    private var persons = HashMap<URI, Person>()
    val personUris: Set<URI>
        get() = persons.keys

    companion object {
        private const val TAG = "BaseChatNotification"
    }

    private val gson: Gson

    /**
     * A plain mapper cannot write HistoryID, so serializeMessages depends on this adapter.
     */
    init {
        gson = GsonBuilder().run {
            // HistoryID is serialized through its own type adapter
            registerTypeAdapter(HistoryID::class.java, HistoryIdTypeAdapter())
            create()
        }
    }

    open fun isBotUri(uri: URI): Boolean {
        return ChatbotsUtils.isChatbotValid(uri)
    }

    /**
     * Builds a [Person] for a [URI], starting from the given [person] when there is one and
     * using the given [bitmap] as its icon.
     */
    fun buildPerson(uri: URI, person: Person? = null, bitmap: Bitmap? = null): Person {
        val isChatbot = ChatbotsUtils.isChatbotValid(uri)
        val name = when {
            uri == AppUtils.getMyUri() -> WmcApplication.appContext.getString(R.string.notification_person_you)
            // Applies when this notification is a chatbot one, whatever the URI; the chatbot
            // lookup result falls back to the user part of the URI when it is missing.
            this.isChatbot() -> {
                val chatbot = ChatbotsUtils.getChatbot(uri, false)
                if (chatbot == null) UriUtils.getUserPart(uri)
                else if (TextUtils.isEmpty(chatbot.nickname))
                    ChatbotsUtils.getUsernameHandle(chatbot.serviceId)
                else chatbot.nickname
            }

            isChatbot -> {
                val chatbot = ChatbotsUtils.getChatbot(uri, false)
                if (chatbot == null || TextUtils.isEmpty(chatbot.name)) {
                    val peerName = ChatUtils.getDisplayName(uri, 0)
                    // Falls back to the user part of the URI when neither the chatbot nor the peer
                    // has a name.
                    if (peerName.isEmpty()) UriUtils.getUserPart(uri) else peerName
                } else chatbot.name
            }

            else -> {
                ContactDisplayName().getDisplayName(
                    ContactDisplayName.FormatParams().apply {
                        peerUri = uri
                    }
                ).toString()
            }
        }

        val builder = (person?.toBuilder() ?: Person.Builder().setKey(uri.toString(1)).setBot(isChatbot)).run {
            setName(name)
            setUri(NotificationUtils.getContactLookupUri(uri))
            bitmap?.let {
                setIcon(IconCompat.createWithBitmap(it))
            }
            this
        }

        return builder.build()
    }

    fun serializeMessages(): String {
        return gson.toJson(messages)
    }

    /**
     * Rebuilds the persons already known for the given URIs and returns true if any name changed;
     * URIs not in the map are skipped. Avatar loads only start on Android 9 and newer.
     */
    fun refreshPersonsAvatars(uris: List<URI>, updateAvatarInAction: Boolean): Boolean {
        var hasNameChanged = false
        for (participant in uris) {
            if (!persons.containsKey(participant)) {
                continue
            }
            val personBeforeUpdate = persons[participant]
            val personAfterUpdate = buildPerson(participant, personBeforeUpdate)
            if (!hasNameChanged && personAfterUpdate.name != personBeforeUpdate?.name) {
                hasNameChanged = true
            }
            persons[participant] = personAfterUpdate
            // Loads the avatar when asked to or when the rebuilt person has no icon yet; results
            // arrive later through updatePersonIcon.
            if (updateAvatarInAction || personAfterUpdate.icon == null) {
                // Schedule an avatar refresh
                if (AppUtils.isAtLeastApi(28)) {

                    if (isBotUri(participant)){

                        val chatbot = ChatbotsUtils.getChatbot(participant, false)
                        val config = AvatarBuilder.AvatarBuilderConfig()
                        config.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
                        config.placeholderResId = AppRating.getChatbotAvatarResId(chatbot.serviceId)
                        config.url = chatbot.icon
                        config.size = BaseNotification.AVATAR_SIZE
                        config.callback = DrawableLoadTarget(
                            this@BaseChatNotification,
                            participant
                        )
                        val avatarBuilder =
                            AvatarBuilder(config)

                        val builder =
                            WmcTask.TaskBuilder("BaseChatNotification.refreshPersonsAvatars")
                        builder.priority = 6
                        builder.onMainThread = true
                        builder.runnable = AvatarRunnable(avatarBuilder, 0)
                        SettingAction.submitTask(builder)

                    } else {

                        val builder = AvatarRequest.AvatarRequestBuilder()
                        builder.callback = ChatNotificationPersonIconCallback(this, participant)
                        builder.peers.add(participant)
                        builder.executeInMainThread = true
                        builder.size = BaseNotification.AVATAR_SIZE
                        builder.shape = ContactAvatarLoader.avatarStyleFor(participant, false)
                        AvatarLoader.load(AvatarRequest(builder))
                    }
                }
            }
        }
        (0 until messages.size).forEachIndexed{ i, _ ->
            val userUri = UriUtils.makeURI(messages[i].senderConvClean, false, false)
            if (uris.contains(userUri)) {
                messages[i].person = persons[userUri]
            }
        }
        return hasNameChanged
    }

    /**
     * userUri must not be null. Messages get the new person only when the icon really changed, and
     * their avatar version goes up so the change is seen.
     */
    /**
     * The conversation's avatar (the peer's, the chatbot's or the group photo), shown as the
     * notification's large icon; the caller posts the notification again.
     */
    fun setAvatar(avatar: Drawable) {
        setBigIcon(BitmapUtils.getBitmapFromDrawable(avatar, BaseNotification.AVATAR_SIZE))
    }

    fun updatePersonIcon(avatarDrawable: Drawable, userUri: URI?) {
        val bitmap = BitmapUtils.getBitmapFromDrawable(avatarDrawable, BaseNotification.AVATAR_SIZE)
        val newPerson = buildPerson(userUri!!, persons[userUri], bitmap)
        persons[userUri!!] = newPerson

        var shouldUpdate = false
        (0 until messages.size).forEachIndexed{ i, _ ->
            val iconSenderUri = UriUtils.makeURI(messages[i].senderConvClean, false, false)
            if (userUri!! == iconSenderUri) {
                val oldPerson = messages[i].person
                if (NotificationPerson.PersonIconUtils.isIconChanged(oldPerson, newPerson)) {
                    messages[i].personAvatarVersion += 1
                    messages[i].person = newPerson
                    shouldUpdate = true
                }
            }
        }
        // Posts again only while resumed; otherwise the new icons show with the next update.
        if (shouldUpdate && isResumed()) {
            notifyNotificationChanged()
        }
    }

    override fun setStyle(style: NotificationCompat.Style?) {
        this.style = style
    }

    override fun setProgress(max: Int, progress: Int, indeterminate: Boolean) {
        this.progress.setValues(max, progress, indeterminate)
    }

    /**
     * NotificationCallbacks' setter of the same progress values (ChatNotificationsHandler copies
     * them from a replaced notification).
     */
    override fun setSelection(position: Int, length: Int, fromUser: Boolean) {
        setProgress(position, length, fromUser)
    }

    override fun getStyle(): NotificationCompat.Style? {
        return style
    }

    override fun getSubText(): CharSequence {
        return text
    }

    override fun getPosition(): Int {
        return progress.left
    }

    override fun isSelectionMode(): Boolean {
        return progress.visible
    }

    override fun getActions(): List<NotificationMessage> {
        return messages
    }

    /**
     * Merges the replaced notification's messages and persons into this one, then rebuilds the
     * persons map from the merged messages.
     */
    override fun updateWithOldNotification(oldNotification: SimpleNotification?) {
        super.updateWithOldNotification(oldNotification)
        // Merging with itself would duplicate every message.
        if (this === oldNotification) {
            return
        }
        
        val uri = getUri()
        val message: NotificationMessage? = if (uri != null) {
            val notificationHistoryId = getHistoryId()
            if (notificationHistoryId == null) {
                UiLog.warn(TAG, "getMessage", "notificationHistoryId is null")
            }
            NotificationMessage(getText(), this.timeStamp, getPerson(), uri.toString(1), notificationHistoryId)
        } else {
            UiLog.warn(TAG, "getMessage", "Invalid uri for notification = $this")
            null
        }

        // Update the list of messages
        if (oldNotification is NotificationPerson) {
            // Older messages with the same history id as the new one are dropped so it appears
            // once; messages without a history id are always kept.
            messages.addAll(
                oldNotification.getActions().filter { candidate ->
                    val equal = if (message?.historyId == null || candidate.historyId == null) false
                        else candidate.historyId == message.historyId
                    !equal
                }
            )
        }

        // Update the map of persons
        if (oldNotification is BaseChatNotification) {
            // Taken over here so getPerson below can find the sender known to the old notification
            // before the map is rebuilt.
            persons = oldNotification.persons
        }
        if (message != null) {
            // indexOf uses the message's equality, so an equal message is replaced in place
            // instead of added twice.
            val existingMessageIndex = messages.indexOf(message)
            if (existingMessageIndex == -1) {
                messages.add(message)
            } else {
                messages[existingMessageIndex] = message
            }
        }

        // Add the person associated to this notification to the map
        var person = getPerson()
        val notificationUri = getUri()
        if (person == null && notificationUri != null) {
            // If the URI is not null but the person is, generate one using the URI of the notification
            person = buildPerson(notificationUri)
        }

        // Refresh the person set
        persons = HashMap()
        person?.let {
            // person is non-null here only when the URI is, because getPerson returns null for a
            // null URI.
            persons[notificationUri!!] = it
        }

        // Refresh all the persons associated to the messages
        messages.forEach { message ->
            UriUtils.makeURI(message.senderConvClean, false, false)?.let {
                // Use the version of this person available on the message
                val personFromData = message.person
                    ?: persons[it]
                    ?: buildPerson(it) // Generate a new version
                message.person = personFromData
                persons[it] = personFromData
            }
        }
    }

    override fun clearSelection() {
        progress.reset()
    }

    override fun getSize(): Int {
        return progress.top
    }

    /**
     * @return The person from this notification, or null in case this notification doesn't have a URI
     */
    override fun getPerson(): Person? {
        val uri = getUri()
        if (uri == null) {
            UiLog.warn(TAG, "getPerson", "Invalid uri for notification = $this")
            return null
        }
        return persons[uri]
    }

}
