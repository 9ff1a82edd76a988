/*
 * Shows a push message as a notification and keeps a list of message entries with a sender Person
 * that is built once and then copied on change. updateWithOldNotification takes over the entries
 * of the notification it replaces and then adds or replaces this one's own entry. Contact cache
 * loads, photo progress and display-name changes rebuild the Person, push it into this sender's
 * entries and notify only while the notification is resumed. The contacts cache listener is
 * registered in onResume and removed in onPause.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import android.graphics.drawable.Drawable
import android.provider.ContactsContract

import androidx.annotation.CallSuper
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.HistoryID
import com.calmetra.libs.notifications.SimpleNotification

import java.util.ArrayList

abstract class BasePushNotification(
    notificationType: Int,
    notificationChannelId: String,
    private val senderPeer: SenderPeer,
    private val syncId: String,
    timeStamp: Long
) : BaseNotification(5, notificationType, notificationChannelId),
    ContactsCacheListener, NotificationPerson, ProgressListener, PeerListener {

    /**
     * Ordered message entries: entries taken from the replaced notification come first, then this
     * notification's own entry. getActions returns this same list, not a copy.
     */
    private val messages = ArrayList<NotificationMessage>()
    private var text: CharSequence = ""
    /**
     * Set from senderPeer.uri in init. It becomes the Person key and is compared with each entry's
     * senderConvClean to find this sender's entries.
     */
    val senderKey: String

    /**
     * Stays -1 until onCacheLoaded adopts a contact id. It is passed unchanged to getContactById
     * and the avatar request.
     */
    private var contactId: Long = -1
    /**
     * Cached sender Person: getPerson builds it on first use, and setAvatar and updateDisplayName
     * replace it with rebuilt copies.
     */
    private var person: Person? = null

    /**
     * Set only by updateDisplayName with a non-empty name. While it is null or empty, getPerson
     * falls back to the peer alias and then the uri.
     */
    var displayName: String? = null

    /** The sender name that ticker and title texts are built from (subclasses' name for displayName). */
    val contentView: String?
        get() = displayName

    private var style: NotificationCompat.Style? = null

    init {
        senderKey = senderPeer.uri
        setTimeStamp(timeStamp)
    }

    final override fun setSubText(text: CharSequence) {
        this.text = text
    }

    final override fun setStyle(style: NotificationCompat.Style?) {
        this.style = style
    }

    final override fun getStyle(): NotificationCompat.Style? {
        return style
    }

    final override fun getSubText(): CharSequence {
        return text
    }

    /**
     * Any progress update starts a fresh avatar load; the size is not used.
     */
    final override fun onProgressUpdate(size: Long) {
        refreshAvatar()
    }

    /**
     * A subclass may return null, and then updateWithOldNotification adds no entry. The default
     * entry takes the current text, timestamp and Person, with an id that pairs syncId with the
     * notification type.
     */
    open fun createHistoryEntry(): NotificationMessage? {
        // Create correct history entry for this notification
        return PushNotificationData(getText(), getTimeStamp(), getPerson(), senderKey,
            PushMessageId(syncId, getNotificationType()))
    }

    /**
     * Checks only the newest entry, so an older entry with the same id, or an empty list, gives
     * false.
     */
    fun containsHistoryId(historyId: HistoryID): Boolean {
        val holder = messages.lastOrNull()
        return holder?.historyId == historyId
    }

    override fun onPause() {
        ContactManager.getInstance().removeContactsCacheListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ContactManager.getInstance().addContactsCacheListener(this)
    }

    @CallSuper
    open fun setAvatar(avatar: Drawable): Boolean {
        var requestRebuild = false

        // The drawable is scaled to AVATAR_SIZE before it becomes the Person icon.
        val bitmap = BitmapUtils.getBitmapFromDrawable(avatar, AVATAR_SIZE)
        person = getPerson()?.toBuilder()?.setIcon(IconCompat.createWithBitmap(bitmap))?.build()

        // Only this sender's entries whose icon actually differs are changed, and each one bumps
        // personAvatarVersion.
        for (message in messages) {
            if (senderKey == message.senderConvClean
                && NotificationPerson.PersonIconUtils.isIconChanged(message.person, person!!)
            ) {
                message.personAvatarVersion++
                message.person = person
                requestRebuild = true
            }
        }
        if (requestRebuild && isResumed()) {
            notifyNotificationChanged()
        }

        // Returns false in every case; requestRebuild only decides whether listeners are notified.
        return false
    }

    final override fun getActions(): List<NotificationMessage> {
        return messages
    }

    override fun onCacheLoaded() {
        // If contact changed in contact store, update the avatar
        var contact = ContactUtils2.findContactByUri(COMLibApp.uri().builder(senderKey).build()) // Fast search first
        // Goes on when a contact is found with an id other than contactId, or when none is found
        // and ContactPointEntry.isIdExhausted(contactId) is false. A found contact with the same
        // id skips the avatar work.
        if ((contact != null || !ContactPointEntry.isIdExhausted(contactId))
            && (contact == null || contactId != contact.id)
        ) {
            if (contact == null) {
                // Create contact object for next search
                val contactPoint: ContactPoint = if (UriUtils.isMailUri(senderKey)) {
                    Email(senderKey)
                } else {
                    PhoneNumber(senderKey, 0)
                }
                contact = ContactPointEntry(contactPoint)
            }
            // Stored before refreshAvatar and registerPhotoRequest, because both read contactId.
            contactId = contact.id
            // Update avatar
            refreshAvatar()

            // Drops this object's earlier photo registration before registering for the new
            // contactId.
            ContactManager.getInstance().unregisterPhotoListener(this)
            ContactManager.getInstance().registerPhotoRequest(contactId, this)
        }
        // Runs on every cache load, whichever branch ran above. It notifies here only when
        // updateDisplayName returns true, which needs shouldUpdateName.
        if (updateDisplayName()) {
            notifyNotificationChanged()
        }
    }

    /**
     * Abstract methods
     */
    abstract fun getNotificationType(): Int

    /**
     * Overrides methods
     */

    final override fun updateWithOldNotification(notification: SimpleNotification?) {
        // The base class is updated first, before any entries are merged.
        super.updateWithOldNotification(notification)

        // Merging with itself would append its own list to itself and double every entry.
        if (this === notification) {
            return
        }

        // Only a NotificationPerson carries message entries to take over.
        if (notification is NotificationPerson) {
            messages.addAll(notification.getActions())
        }

        val message: NotificationMessage = createHistoryEntry() ?: return
        // Uses the entries' equality: an equal entry is replaced in place, otherwise the entry is
        // appended. For example, old [A, B] plus an entry equal to B gives [A, B'].
        val messageIndex = messages.indexOf(message)
        if(messageIndex == -1){
            messages.add(message)
        } else {
            messages[messageIndex] = message
        }
    }

    override fun getPerson(): Person? {
        if (person == null) {
            val personBuilder = Person.Builder()
                .setKey(senderKey)
                .setBot(isChatbot())
            // Name fallback: displayName, then alias, then uri. For example, displayName null and
            // alias empty give the peer uri.
            var name = displayName
            if (!name.isNotNullOrEmptyText()) {
                name = senderPeer.alias
                if (!name.isNotNullOrEmptyText()) {
                    name = senderPeer.uri
                }
            }
            personBuilder.setName(name)
            // The Person uri stays null when no contact matches contactId (for example while it is
            // -1) or when no lookup uri can be built.
            var uri: String? = null
            val contact = ContactManager.getInstance().getContactById(contactId)
            if (contact != null) {
                val lookupUri = ContactsContract.Contacts.getLookupUri(contact.id, contact.lookupKey)
                if (lookupUri != null) {
                    uri = lookupUri.toString()
                } else {
                    LogHelper.warn(contact.displayName, "Invalid lookupUri! Contact=",
                        "BasePushNotification", "getLookupUri")
                }
            }
            personBuilder.setUri(uri)
            person = personBuilder.build()
        }
        return person
    }

    /** Id of the push message this notification was built for. */
    val messageId: String
        get() = syncId

    /**
     * Whether replies go through the chatbot's suggested replies; the reply action then also
     * depends on whether the chatbot accepts free text.
     */
    fun allowsQuickReply(): Boolean = isChatbot()

    /** Position of this push message's entry in the message list, or -1 when it is not there. */
    fun getMessageIndex(): Int =
        messages.indexOfLast { it is PushNotificationData && it.pushMessageId.messageId == syncId }

    /**
     * With the default false, updateDisplayName never reports a change to onCacheLoaded.
     */
    open fun shouldUpdateName(): Boolean {
        return false
    }

    open fun refreshAvatar() {
        // The request carries the current contactId (possibly -1) and reports back through a
        // ChangeNotifier that wraps this notification.
        val shape = AvatarShape.fromFlags(R.attr.contact_avatar_style)
        val request = AvatarRequest.AvatarRequestBuilder()
        request.callback = ChangeNotifier(this)
        request.shape = shape
        request.contactId = contactId
        request.showBorder = true
        request.size = AVATAR_SIZE
        AvatarLoader.load(AvatarRequest(request))
    }

    /**
     * The name is formatted from the peer uri and any contact that ContactUtils2 finds for it.
     */
    open fun buildDisplayName(): String {
        val params = ContactDisplayName.FormatParams()
        val peerUri = COMLibApp.uri().builder(senderPeer.uri).build()
        params.peerUri = peerUri
        params.contact = ContactUtils2.findContactByUri(peerUri)
        return ContactDisplayName().getDisplayName(params).toString()
    }

    /**
     * Returns true only when a non-empty name differs from displayName and shouldUpdateName is
     * true; listeners are already notified here when resumed.
     */
    fun updateDisplayName(): Boolean {
        val newDisplayName = buildDisplayName()
        // An empty name keeps the old displayName and Person.
        if (newDisplayName.isEmpty()) {
            return false
        }
        if (newDisplayName != displayName) {
            displayName = newDisplayName
            // The Person is rebuilt with the new name, and every entry from this sender gets that
            // same instance.
            person = getPerson()?.toBuilder()?.setName(displayName)?.build()
            for (message in messages) {
                if (senderKey == message.senderConvClean) {
                    message.person = person
                }
            }
            // Only notify if the notification is visible
            if (isResumed()) {
                notifyNotificationChanged()
            }
            return shouldUpdateName()
        }

        return false
    }
}
