package unnamed

import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.presence.PresenceManager
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches capability and presence lookups per contact number.
 */
class ContactCapabilitiesCache {

    /**
     * Both maps are keyed by the contact point value and can be read from several threads.
     */
    val supportsCache = ConcurrentHashMap<String, Boolean>()
    val presenceCache = ConcurrentHashMap<String, PresenceData>()

    /**
     * Stops at the first capable number; numbers not yet cached are fetched and cached while
     * checking.
     */
    fun hasCapableNumber(contact: Contact): Boolean {
        return contact.numbers.any { contactPoint ->
            supportsCache[contactPoint.value] ?: fetchCapabilities(
                contactPoint, ContactsUriCache.getUri(contactPoint)
            )
        }
    }

    /** The cached capability results, by contact point value (the contact list task reads it so). */
    val cache: ConcurrentHashMap<String, Boolean> get() = supportsCache

    /** The capability result of a contact point that is not cached yet: fetched and cached. */
    fun isRoaming(contactPoint: ContactPoint, uri: URI?): Boolean = fetchCapabilities(contactPoint, uri)

    fun fetchCapabilities(contactPoint: ContactPoint, uri: URI?): Boolean {
        // A number that cannot become a URI is cached as unsupported, so it is not retried.
        if (uri == null) {
            supportsCache[contactPoint.value] = false
            return false
        }
        val value = CapabilitiesManager.getInstance().getCapabilities(uri)?.isSpam ?: false
        supportsCache[contactPoint.value] = value
        return value
    }

    /**
     * The shared holder instance stands in when no URI exists; isUnknownPresence checks for it by
     * identity.
     */
    fun fetchPresence(contactPoint: PhoneNumber, uri: URI?): PresenceData {
        val presenceData = uri?.let { (PresenceManager.getInstance() as PresenceManagerImpl).getPresenceData(it) }
            ?: PresenceDataHolder.presenceData
        presenceCache[contactPoint.value] = presenceData
        return presenceData
    }

    companion object {
        @JvmStatic
        fun isUnknownPresence(presenceData: PresenceData): Boolean {
            return presenceData === PresenceDataHolder.presenceData
        }
    }

}
