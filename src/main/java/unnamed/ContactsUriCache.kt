package unnamed

import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * URIs of the address book's contact points. Each contact point value is turned into its URI once
 * and kept. When the contact cache has loaded, every contact's phone numbers are indexed by URI (the
 * number's own and its sms: URI) and by normalized number; the cache is ready from then on, and its
 * waiting listeners are told once.
 */
object ContactsUriCache : ContactsCacheListener {

    private const val TAG = "ContactsUriCache"

    /** Contact point value to its URI; values that give no URI are not kept. */
    @JvmField
    val cache = ConcurrentHashMap<String, URI>()

    /** True once the contacts have been indexed. */
    @JvmField
    @Volatile
    var isReady = false

    /** Normalized phone number to the ids of the contacts that hold it. */
    @Volatile
    var contactsByInternationalNumber: Map<String, Set<Long>> = HashMap()
        private set

    /** URI to the ids of the contacts that hold it. */
    @Volatile
    private var contactsByUri: Map<URI, Set<Long>> = HashMap()

    private val listeners = CopyOnWriteArrayList<ContactsUriCacheReadyListener>()

    init {
        // Indexed again each time the contact cache reports a load.
        ContactManager.getInstance().registerContactsCacheListener(this)
        if (ContactManager.getInstance().isLoaded) {
            refresh()
        }
    }

    @JvmStatic
    fun getUri(contactPoint: ContactPoint?): URI? {
        return if (contactPoint == null) null else getUri(contactPoint.value)
    }

    /**
     * The URI of a phone number or an email address, or null when the value makes no valid URI.
     */
    @JvmStatic
    fun getUri(value: String): URI? {
        cache[value]?.let { return it }
        val uri = UriUtils.makeURI(value, false, false) ?: return null
        cache[value] = uri
        return uri
    }

    /**
     * The number as the URI holds it, or the number itself when it makes no URI.
     */
    @JvmStatic
    fun getNormalizedNumber(number: String): String {
        return getUri(number)?.username ?: number
    }

    /**
     * The contacts that hold the normalized number; empty before the cache is ready.
     */
    @JvmStatic
    fun findContactsByInternationalNumber(number: String): Set<Contact> {
        val contacts = LinkedHashSet<Contact>()
        for (id in contactsByInternationalNumber[number] ?: return contacts) {
            ContactManager.getInstance().getContactById(id)?.let { contacts.add(it) }
        }
        return contacts
    }

    /** Ids of the contacts that hold the URI. */
    @JvmStatic
    fun getContactsForUri(uri: URI): Set<Long> {
        return contactsByUri[uri] ?: emptySet()
    }

    /** A copy of the URI index, so later rebuilds leave it unchanged. */
    @JvmStatic
    fun getContactsMap(): Map<URI, Set<Long>> {
        return HashMap(contactsByUri)
    }

    /**
     * The listener is told on a worker thread the next time the cache is built, then dropped.
     */
    @JvmStatic
    fun addListener(listener: ContactsUriCacheReadyListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: ContactsUriCacheReadyListener) {
        listeners.remove(listener)
    }

    /** Builds the indexes again in the background. */
    @JvmStatic
    fun refresh() {
        val builder = WmcTask.TaskBuilder("$TAG.refresh")
        builder.runnable = Runnable { build() }
        SettingAction.submitTask(builder)
    }

    override fun onCacheLoaded() {
        build()
    }

    @Synchronized
    private fun build() {
        val byUri = HashMap<URI, MutableSet<Long>>()
        val byNumber = HashMap<String, MutableSet<Long>>()
        for (item in ContactManager.getInstance().items) {
            val contact = item as Contact
            for (number in contact.phoneNumbers) {
                val uri = getUri(number) ?: continue
                byUri.getOrPut(uri) { HashSet() }.add(contact.id)
                // The number's SMS conversation (its sms: URI) is the contact's too.
                byUri.getOrPut(UriUtils.convertToUriWithSchema(uri, URI.Schema.SCHEMA_SMS)) { HashSet() }.add(contact.id)
                byNumber.getOrPut(uri.username) { HashSet() }.add(contact.id)
            }
        }
        contactsByUri = byUri
        contactsByInternationalNumber = byNumber
        isReady = true
        UiLog.debug(TAG, "build", "uris=${byUri.size}")
        for (listener in listeners) {
            listeners.remove(listener)
            listener.runOnWorker()
        }
    }
}
