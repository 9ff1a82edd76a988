/*
 * Decides how the contact list shows its rows from the picker category and flags in
 * ContactActionParams and from the search and filter in ContactsLoadingParams. Mode checks such as
 * isListModeAllowed and the two contact-point checks combine the category with the flag bits and
 * the search criteria. Presence and capability data come from ContactCapabilitiesCache:
 * getPresenceMood picks one presence across a contact's numbers, and isRcsCapable asks the cache
 * about the contact's numbers. The documented properties and methods near the end only forward to
 * these members.
 */
package unnamed

import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI

class ContactListRepresenter(
    @JvmField val loadingParams: ContactsLoadingParams,
    @JvmField val rcsInfoProvider: ContactCapabilitiesCache,
    @JvmField val contactListData: ContactActionParams
) {
    /**
     * Returns null when includePresence is false or the contact has no numbers. Otherwise it keeps
     * the first presence it finds, replaces an unknown presence with a known one, and among known
     * presences keeps the later timestamp. For example, numbers with presences unknown, known at
     * t=5 and known at t=3 give the one at t=5. It returns "" when the chosen presence is unknown
     * or has no mood.
     */
    fun getPresenceMood(contact: Contact, includePresence: Boolean): String? {
        var mood: String? = null

        if (includePresence) {
            if (0 != contact.numbers.size) {
                var presence: PresenceData? = null
                for (rcsNumber in contact.numbers) {
                    val cache = rcsInfoProvider.presenceCache
                    val uri = rcsNumber.value
                    // The cached presence for the number's value is used first. On a miss the
                    // presence is fetched with the URI of the number, and the !! then requires the
                    // fetch to return a non-null result.
                    var p = cache[uri]

                    if(null == p) {
                        val rcsUri = ContactsUriCache.getUri(rcsNumber)
                        p = rcsInfoProvider.fetchPresence(rcsNumber, rcsUri)
                    }
                    p!!
                    if (null == presence) {
                        presence = p
                    } else if (!ContactCapabilitiesCache.isUnknownPresence(presence) || !ContactCapabilitiesCache.isUnknownPresence(p)) {
                        if (ContactCapabilitiesCache.isUnknownPresence(presence) && !ContactCapabilitiesCache.isUnknownPresence(p)) {
                            presence = p
                        } else if (!ContactCapabilitiesCache.isUnknownPresence(presence) && !ContactCapabilitiesCache.isUnknownPresence(p)) {
                            if (p.timestamp.after(presence.timestamp)) {
                                presence = p
                            }
                        }
                    }
                }
                if (null == presence || ContactCapabilitiesCache.isUnknownPresence(presence) || presence.mood == null) {
                    mood = ""
                } else {
                    mood = presence.mood.toString()
                }
            }
        }
        return mood
    }

    fun isAddressBookMode(): Boolean {
        return contactListData.category == ContactsListMode.ADDRESS_BOOK
    }

    fun isContactPointChatAllowed(): Boolean {
        // Outside the pick-contact-point mode this is always true. In that mode it needs the 4L
        // bit in flags, so flags 6 allows chat and flags 2 does not.
        return if (isPickContactPointMode()) {
            val flags = contactListData.flags
            contactListData.category == ContactsListMode.PICK_CONTACT_POINT && FlowUtils.intersects(flags, 4L)
        } else {
            true
        }
    }

    fun isPickContactMode(): Boolean {
        return contactListData.category == ContactsListMode.PICK_CONTACT
    }

    fun isPickContactPointMode(): Boolean {
        return contactListData.category == ContactsListMode.PICK_CONTACT_POINT
    }

    /**
     * Returns true only when the contact point is not blocked, the mode is neither address book
     * nor pick contact, RCS is enabled, the contact point resolves to a URI, and its capabilities
     * report isSpam as true. Null capabilities give false.
     */
    fun canSendToContactPoint(contactPoint: ContactPoint, isBlocked: Boolean): Boolean {
        if (isBlocked) {
            return false
        }
        if (isAddressBookMode() || isPickContactMode()) {
            return false
        }
        if(!isRcsEnabled()) {
            return false
        }
        val contactUri: URI? = ContactsUriCache.getUri(contactPoint)
        if(null == contactUri) {
            return false
        }
        val capabilitiesManager = CapabilitiesManager.getInstance()
        return capabilitiesManager.getCapabilities(contactUri)?.isSpam == true
    }

    fun isContactPointCallAllowed(): Boolean {
        return if (isPickContactPointMode()) {
            val flags = contactListData.flags
            // Works the same way as the chat check but tests the 2L bit, so flags 6 allows both
            // calls and chat.
            contactListData.category == ContactsListMode.PICK_CONTACT_POINT && FlowUtils.intersects(flags, 2L)
        } else {
            true
        }
    }

    fun isRcsEnabled(): Boolean {
        // A BLOCKED list filter turns RCS lookups off even when RemoteConfig reports the client as
        // provisioned.
        return loadingParams.listFilter != ContactChannel.BLOCKED && RemoteConfig.instance.isProvisioned
    }

    fun shouldShowContactList(): Boolean {
        return isListModeAllowed() && (isAddressBookMode() || isPickContactMode())
    }

    /**
     * An exact search with normalized criteria returns true in any category. Otherwise the
     * category ordinal decides: 3 gives true, 0 to 2 give false, and a null or other category is
     * logged as unexpected and gives false.
     */
    fun isListModeAllowed(): Boolean {
        val sc = loadingParams.searchCriteria

        if (sc.exact && sc.hasNormalizedCriteria()) {
            return true
        }

        return when (contactListData.category?.ordinal) {
            3 -> true
            0, 2, 1 -> false
            else -> {
                UiLog.warn("ContactListItemsRepresentationController", "showListByContactPoint", "Unexpected mode: " + contactListData.category)
                false
            }
        }
    }

    /** The loading parameters (the contact list task's name for them). */
    val params: ContactsLoadingParams get() = loadingParams

    /** The picker parameters (the contact list task's name for them). */
    val request: ContactActionParams get() = contactListData

    /** The capability cache whose results mark the RCS-capable rows. */
    val roamingUtils: ContactCapabilitiesCache get() = rcsInfoProvider

    /** The picker modes, where selected and typed contact points become entries of their own. */
    fun isSelectionMode(): Boolean = isPickContactMode() || isPickContactPointMode()

    /** Whether a contact's row is marked RCS capable. */
    fun isInRoaming(contact: Contact, enabled: Boolean): Boolean = isRcsCapable(contact, enabled)

    /** Whether RCS marks are looked up at all. */
    fun isInRoamingMode(): Boolean = isRcsEnabled()

    /** Whether numbers get rows of their own. */
    fun isRoamingMode(): Boolean = isContactPointCallAllowed()

    /** Whether e-mails get rows of their own. */
    fun isShowEmails(): Boolean = isContactPointChatAllowed()

    /** Whether the list has a row per contact point rather than per contact. */
    fun isShowPhones(): Boolean = isListModeAllowed()

    /** The row subtitle: the contact's presence mood when presence is shown. */
    fun subtitleFor(contact: Contact, includePresence: Boolean): String? = getPresenceMood(contact, includePresence)

    /**
     * Contacts of type ParcelableDefaultState are never marked, and neither is any contact when
     * enabled is false.
     */
    fun isRcsCapable(contact: Contact, enabled: Boolean): Boolean {
        return if (enabled && contact !is ParcelableDefaultState) {
            rcsInfoProvider.hasCapableNumber(contact)
        } else {
            false
        }
    }
}
