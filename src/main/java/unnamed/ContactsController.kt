/*
 * Relays contact-store changes to an optional editor listener on the main thread. It watches
 * either specific contacts (registerContacts) or URIs (watchUris). For URIs, the last resolved
 * contact is kept per URI and compared again on every change event. The resumed flag gates all
 * delivery: the register and watch methods set it, unregisterListeners clears it, and
 * runOnUiThread drops work while it is false. onFileIdsChanged, onRefresh and reloadContacts all
 * pass through onContactsChanged.
 */
package unnamed

import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.URI
import java.util.concurrent.ConcurrentHashMap

open class ContactsController(@JvmField var listener: ContactEditorCallbacks?) : ContactChangeListener, FileIdsListener, ProgressListener {

    var resumed: Boolean = false
    /**
     * ConcurrentHashMap rejects null values, so a URI that resolves to no contact is stored as
     * unknownContact instead of null.
     */
    var uriContacts: ConcurrentHashMap<URI, Contact?> = ConcurrentHashMap()

    private val TAG = "ContactsController"
    /**
     * Sentinel with id -1. onContactsChanged turns it back into null before it reaches the
     * listener.
     */
    val unknownContact = Contact(-1L)

    override fun onContactChanged(contactId: Long, previousId: Long) {
        UiLog.debug(TAG, "onContactChanged", "contactId=$contactId, previousId = $previousId")
        if (!resumed) {
            UiLog.debug(TAG, "onContactChanged", "Not resumed. Ignoring change.")
            return
        }
        val contact = ContactManager.getInstance().getContactById(contactId)
        if (contact == null) {
            UiLog.debug(TAG, "onContactChanged", "Contact not found.")
            return
        }
        UiLog.debug(TAG, "onContactChanged", "Contact found.")
        // The posted runnable captures the contact looked up now, not one looked up when the task
        // runs.
        runOnUiThread(Runnable { listener?.onContactUpdated(contact) })
    }

    override fun onContactRemoved(contactId: Long) {
        runOnUiThread(ContactDeletedTask(this, contactId))
    }

    /**
     * Reverses both the specific-contact and the general subscriptions, plus the photo listener.
     * Clearing resumed makes runOnUiThread refuse further work.
     */
    fun unregisterListeners() {
        ContactManager.getInstance().unsubscribeSpecificContactChanges(this)
        ContactManager.getInstance().unsubscribeContactChanges(this)
        ContactManager.getInstance().unregisterPhotoListener(this)
        resumed = false
    }

    fun registerListeners() {
        resumed = true
        ContactManager.getInstance().subscribeContactChanges(this)
        ContactManager.getInstance().registerPhotoListener(this)
    }

    /**
     * Null entries are skipped. Each remaining contact gets both a change subscription and a photo
     * request keyed by its id.
     */
    fun registerContacts(vararg contacts: Contact?) {
        resumed = true
        for (contact in contacts) {
            if (contact != null) {
                ContactManager.getInstance().subscribeSpecificContactChanges(contact.id, this)
                ContactManager.getInstance().registerPhotoRequest(contact.id, this)
            }
        }
    }

    fun watchUris(vararg uris: URI) {
        resumed = true
        // A fresh map replaces the old one, so URIs from an earlier watchUris call stop being
        // watched.
        val newMap = ConcurrentHashMap<URI, Contact?>()
        for (uri in uris) {
            var contact = ContactUtils2.findContactByUri(uri)
            if (contact == null) {
                contact = unknownContact
            }
            newMap[uri] = contact
        }
        this.uriContacts = newMap

        ContactManager.getInstance().subscribeContactChanges(this)
        ContactManager.getInstance().registerPhotoListener(this)
    }

    override fun onFileIdsChanged(addedIds: MutableSet<Long>, removedIds: MutableSet<Long>, alteredIds: MutableSet<Long>) {
        onContactsChanged(addedIds, removedIds, alteredIds)
    }

    /**
     * The id sets are not read; every watched URI is resolved again. Example: watching A and B, A
     * unchanged, B now resolves to another contact. B's entry is updated, the listener gets the
     * new contact, and the method returns. Any later changed entry keeps its old value, so it is
     * reported on a following event.
     */
    override fun onContactsChanged(added: MutableSet<Long>, removed: MutableSet<Long>, modified: MutableSet<Long>) {
        if (!resumed) { return }
        UiLog.debug(TAG, "onContactsChanged", "")

        // Only the first watched URI whose contact changed is reported
        for (entry in uriContacts) {
            val key = entry.key
            val oldVal = entry.value
            var newVal = ContactUtils2.findContactByUri(key)
            if (newVal == null) {
                newVal = unknownContact
            }
            if (oldVal == newVal) continue
            uriContacts[key] = newVal
            val contact = if (newVal.id != -1L) newVal else null
            runOnUiThread(Runnable { listener?.onContactUpdated(contact) })
            return
        }
        // With no URIs watched, every change event reports null to the listener.
        if (uriContacts.isEmpty()) {
            runOnUiThread(Runnable { listener?.onContactUpdated(null) })
        }
    }

    /**
     * Nothing is queued without a listener or while not resumed. The same test is given to the
     * task as its constraint, so it can be checked again when the task is due.
     */
    fun runOnUiThread(runnable: Runnable) {
        if (listener == null || !resumed) { return }
        val task = WmcTask.TaskBuilder(TAG + ".runOnUiThread")
            .setOnMainThread(true)
            .setConstraint(object : ChatbotInfoProvider() {
                override fun isEnabled(): Boolean {
                    return listener != null && resumed
                }
            })
            .setRunnable(runnable)
        SettingAction.submitTask(task)
    }

    open fun refreshContacts() {
        runOnUiThread(SnackbarRunnable(this))
    }

    override fun onRefresh() {
        reloadContacts()
    }

    open fun reloadContacts() {
        onContactsChanged(HashSet(), HashSet(), HashSet())
    }

    /**
     * Photo progress is forwarded to the listener as a contact photo change.
     */
    override fun onProgressUpdate(current: Long) {
        runOnUiThread(Runnable { listener?.onContactPhotoChanged(current) })
    }
}
