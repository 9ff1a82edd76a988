package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.TabNavActivity
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileActivity
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.lanretix.android.cmail.storage.StorageManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.NABContactAddr
import com.dortatra.wcl.URI
import unnamed.ScheduledMessageDialogs.toUri
import unnamed.ScheduledMessageDialogs.toUriAlt
import java.text.Collator

/**
 * Holder of shared variables and utility methods
 * related to contacts.
 *
 */
object ContactUtils2 {

    @JvmField
    val dataColumns: Array<String> = arrayOf("data1", "data2", "data3")

    // last own presence version, used on get my contact method for keep track of the version
    // of the presence data
    private var ownPresenceVersion: Int = 0

    // contains last cached presence data, it's updated before returning when the version
    // changes
    private var cachedMyContact: ParcelableDefaultState? = null

    // holds the Collator instance for contact sorting
    // granularity is set to "primary" in order to ignore case
    @JvmField
    val collator: Collator = Collator.getInstance().apply {
        strength = Collator.PRIMARY
    }

    // size of the contact photo thumbnails kept for list views (the chat list avatar size), read
    // from the resources on first use
    @JvmField
    val thumbnailWidth: Lazy<Int> = lazy {
        COMLibApp.getContext().resources.getDimensionPixelSize(R.dimen.chat_list_avatar_width)
    }

    @JvmField
    val thumbnailHeight: Lazy<Int> = lazy {
        COMLibApp.getContext().resources.getDimensionPixelSize(R.dimen.chat_list_avatar_height)
    }

    // extension function to verify if for a given contact there is at least one supported number
    @JvmStatic fun Contact.hasReachableNumber(): Boolean = numbers.any { it.toUriAlt()?.let(ContactUtils2::isUriCapable) == true }

    // extension function to verify if given a PhoneNumber object is URI capable
    @JvmStatic fun isNumberCapable(number: PhoneNumber): Boolean = number.toUriAlt()?.let(ContactUtils2::isUriCapable) == true

    // checks the stored capabilities of the given uri
    @JvmStatic fun isUriCapable(uri: URI): Boolean = CapabilitiesManager.getInstance().getCapabilities(uri)?.isSpam == true

    @JvmStatic fun isReportContactAvailable(uri: URI?): Boolean = if (uri == null) {
        UiLog.warn("ContactUtils", "isReportContactAvailableForUri", "Invalid uri!")
        false
    } else {
        // Reporting needs a non-empty report URL in the configuration. Without it, the result is
        // false for every URI.
        val hasReportContactEndpoint = RemoteConfig.instance.getString("/application/serviceproviderext/wcas-profile/report/url", 0).length > 0
        // contacts for which the call action helper reports true, or of contact types 1, 2, 5 and 6, can't be reported
        hasReportContactEndpoint &&
            !TelephonyUtils.isEmergencyNumber(COMLibApp.getContext(), uri.username) &&
            UriUtils.getContactType(uri, true).let { it != 1 && it != 2 && it != 5 && it != 6 }
    }

    @JvmStatic fun isValidNumber(number: String) = PhoneNumberHelperHolder.getPhoneNumberHelper().isValidNumber(number)

    fun normalizeNumber(number: String): String = PhoneNumberHelperHolder.getPhoneNumberHelper().normalizeNumber(number)

    /**
     * Compares on the base of common contact point class and uri
     * */
    @JvmStatic fun isSameContactPoint(point: ContactPoint, contactPoint: ContactPoint): Boolean = point::class == contactPoint::class &&
        if (ContactsUriCache.isReady) {
            val conversationId = ConversationIdMapper.toConversationId(point.toUri())
            val otherConversationId = ConversationIdMapper.toConversationId(contactPoint.toUri())
            if (conversationId == null && otherConversationId == null) {
                point.value == contactPoint.value
            } else {
                conversationId == otherConversationId
            }
        } else {
            point.isSameValue(contactPoint)
        }

    /**
     * Compares the contact point with the given uri
     * */
    @JvmStatic fun matchesUri(point: ContactPoint, uri: URI): Boolean = if (ContactsUriCache.isReady) {
        // A null conversation id on this side only matches a URI whose conversation id is also
        // null.
        ConversationIdMapper.toConversationId(point.toUri()) == ConversationIdMapper.toConversationId(uri)
    } else {
        point.isSameValue(toContactPoint(uri))
    }

    /**
     * Open a contact profile.
     *
     * @param context from the current context
     * @param contactId the contact ID
     * @param showInTab to show the Contacts Fragment in a tab on the Tablet interface
     *
     * Note, if the original context is tab, it will create a Fragment to hold the ContactProfile
     * Otherwise it will create ContactProfileActivity intent and start it.
     */
    @JvmStatic
    fun openContactProfile(context: Context, contactId: Long, showInTab: Boolean) {
        // Launch the new CPF on the tablet within the current Activity
        if (showInTab && DeviceUtils.isTablet() && context is TabNavActivity) {
            // On tablets inside TabNavActivity, the profile is shown as a fragment in the current
            // activity instead of starting a new one.
            val fragment: Fragment = ContactProfileFragment()
            val args = Bundle(1)
            args.putLong("com.lanretix.android.cmail.intent.extra.CONTACT_ID", contactId)
            fragment.arguments = args
            (context as TabNavActivity).run {
                setContentFragment(fragment, ContactProfileFragment::class.java.name, "Contacts")
                removeBottomDraggableContent()
                removeBottomContent()
            }
        } else {
            // CLEAR_TOP reuses an existing profile activity in the task, and clears the activities
            // above it, rather than stacking another.
            context.startActivity(
                Intent(context, ContactProfileActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("com.lanretix.android.cmail.intent.extra.CONTACT_ID", contactId)
                    .apply { IntentCreator.stampIntent(this) }
            )
        }
    }

    @JvmStatic
    fun openContactCard(context: Context, contact: Contact) {
        openContactProfile(context, contact.id, false)
    }

    /**
     * Order matters: mailto is checked before chatbot, and chatbot before phone-based URIs.
     * Anything left over is parsed as a plain number.
     */
    @JvmStatic fun toContactPoint(uri: URI): ContactPoint = when {
        UriUtils.isMailtoUri(uri) -> toEmailContactPoint(uri)
        ChatbotsUtils.isChatbotValid(uri) -> StringValueItem(ChatbotUriConverter.uriToServiceId(uri))
        UriUtils.isPhoneBasedUri(uri) -> UriContactPoint(uri)
        else -> toNumberContactPoint(uri)
    }

    fun toEmailContactPoint(uri: URI): Email = Email(UriUtils.getMailFromURI(uri))

    fun toWrappedContactPoints(numbers: Set<PhoneNumber>): HashSet<NormalizedPhoneNumber> = HashSet<NormalizedPhoneNumber>().apply {
        for (number in numbers) {
            add(NormalizedPhoneNumber(number))
        }
    }

    fun toNumberContactPoint(uri: URI): PhoneNumber = uri.originalString.let {
        // A valid full original string is kept as is. Otherwise only the username part of the URI
        // becomes the number, with the custom phone type.
        if (isValidNumber(it)) {
            PhoneNumber(it, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
        } else {
            PhoneNumber(UriUtils.getUsernameOriginal(uri), ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
        }
    }

    /**
     * Keeps at most the first 254 or 1000 UTF-16 chars. Shorter input is returned unchanged.
     */
    @JvmStatic fun truncateTo254(property: String): String = if (property.length > 254) property.substring(0, 254) else property
    @JvmStatic fun truncateTo1000(property: String): String = if (property.length > 1000) property.substring(0, 1000) else property

    /**
     * Reloads the address book cache, e.g. after a number was not found among the contacts (it
     * may have been added since); a load already running is marked to run again.
     */
    @JvmStatic fun loadContacts() = AndroidContactsCacheManager.getInstance().loadContacts()

    /**
     * Starts the first load of the address book cache when nothing was loaded yet.
     */
    @JvmStatic fun ensureInitialized() {
        val cache = AndroidContactsCacheManager.getInstance()
        if (!cache.isLoaded) {
            cache.loadContacts()
        }
    }

    /**
     * Blocks the calling thread until the contacts URI cache reports ready, so it must not run on
     * the main thread.
     */
    @WorkerThread
    fun waitForContactsUriCache() {
        UiLog.trace("ContactUtils", "waitForContactsUriCacheReady", "")
        if (ContactsUriCache.isReady) {
            UiLog.trace("ContactUtils", "waitForContactsUriCacheReady", "Already loaded")
            return
        }

        // A fresh lock object is used for each call, so only this caller is woken when the
        // callback releases it. The ready check above returns early because a callback added after
        // the cache is ready might never fire.
        val lockCallback = Object()

        // wait() must be called while holding the monitor of lockCallback, or it throws
        // IllegalMonitorStateException. An interrupt ends the wait early and is only logged, so
        // the method can return before the cache is ready.
        synchronized(lockCallback) {
            ContactsUriCache.addListener(ContactsCacheReadyListener(lockCallback))
            try {
                UiLog.trace("ContactUtils", "waitForContactsUriCacheReady.synchronized", "Locking the execution")
                if (!ContactsUriCache.isReady) {
                    lockCallback.wait()
                }
            } catch (ex: InterruptedException) {
                UiLog.error("ContactUtils", "waitForContactsUriCacheReady.synchronized", "Failed locking the execution: ${ex.message}")
            }
        }

        UiLog.trace("ContactUtils", "waitForContactsUriCacheReady", "thread unlocked")
    }

    /**
     * Compares two ListItem objects. Headers come before other items, otherwise the items are
     * compared by their sort keys.
     *
     * @param lItem the left item to compare.
     * @param rItem the right item to compare.
     *
     * @return the result of the comparison.
     */
    fun compareItems(lItem: ListItem, rItem: ListItem): Int = if (lItem.isSortable != rItem.isSortable) {
        if (lItem.isSortable) -1 else 1
    } else {
        lItem.collationKey.compareTo(rItem.collationKey)
    }

    /**
     * Gets the label associated the given URI from the given contact.
     *
     * @param context the Context
     * @param contact the given Contact
     * @param uri the URI to find the label for
     * @return the label corresponding to the specified URI if the contact has more than one contact point,
     *  or an empty string otherwise
     */
    @JvmStatic fun getLabelForUri(context: Context, contact: Contact?, uri: URI): String {
        // A label is only returned for contacts with more than one contact point and only for
        // emails. A matching email with an empty label or value is skipped, and the search goes
        // on.
        if (contact != null && contact.contactPointCount > 1) {
            contact.emails.forEach { email ->
                if (matchesUri(email, uri)) {
                    val label = email.emailTypeLabel.resolveText(context).toString()
                    val value = email.value

                    if (label.isNotEmpty() && value.isNotEmpty()) {
                        return "$label $value"
                    }
                }
            }
        }

        return ""
    }

    /**
     * Gets the number label associated the given URI from the given contact.
     *
     * @param context the Context
     * @param contact the given Contact
     * @param uri the URI to find the label for
     * @return the label corresponding to the specified URI if the contact has more than one number,
     *  or an empty string otherwise
     */
    @JvmStatic fun getNumberLabel(context: Context, contact: Contact?, uri: URI): String {
        // Show numbers, if it's required by resources or the contact has more than one phone number.
        val alwaysShowContactNumber = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.always_show_contact_number)

        // A contact with several numbers, or the always-show attribute, gets the matching number
        // as "<type label> <value>", or "" if no number matches. Without a contact, the number is
        // shown only when the URI alias differs from the number.
        val numberLabel = when {
            contact != null && (contact.numbers.size > 1 || alwaysShowContactNumber) -> {
                contact.numbers
                    .firstOrNull { phoneNumber -> matchesUri(phoneNumber, uri) }
                    ?.let { "${it.typeLabel.resolveText(context)} ${it.value}" } ?: ""
            }
            else -> {
                val alias = uri.alias
                if (!alias.isNullOrEmpty() && alwaysShowContactNumber) {
                    val number = UriUtils.getUsernameOriginal(uri)
                    if (uri.alias != number) {
                        CountryCodeTransformer.getInstance().transform(number)
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
        }

        return numberLabel
    }

    fun getContactsForNumber(number: String): Set<Contact> {
        return if (ContactsUriCache.isReady) {
            // Both branches assert non-null, so a number the cache can't convert, or a null set
            // from the manager, throws.
            ContactsUriCache.findContactsByInternationalNumber(ContactsUriCache.getNormalizedNumber(number)!!)
        } else {
            @Suppress("UNCHECKED_CAST")
            (ContactManager.getInstance().getContactsByKey(number) as Set<Contact>)
        }
    }

    // true only in NAB mode 1
    fun isSecondaryMode() = when (getContactMode()) {
        ContactsDataSource.ANDROID -> false
        ContactsDataSource.NAB_MODE_1 -> true
        ContactsDataSource.NAB_MODE_2 -> false
    }

    @JvmStatic fun isUriNotInContactPoints(uri: URI, contactPoints: List<ContactPoint>) = !contactPoints.any { matchesUri(it, uri) }

    fun isSamePhoneNumber(number1: String, number2: String): Boolean {
        // On SDK 31 and above, the comparison uses the configured MCC, with "000" when none is
        // set, as the default region.
        return if (FragmentUtils.isAtLeastSdk(31)) {
            PhoneNumberUtils.areSamePhoneNumber(
                number1,
                number2,
                RemoteConfig.instance.getString("wcl/runtime/mcc", "000")
            )
        } else {
            @Suppress("DEPRECATION")
            PhoneNumberUtils.compare(number1, number2)
        }
    }

    /**
     * Phone numbers are compared loosely with the platform rules, so "+81 90-1234-5678" and
     * "09012345678" can match. Any other contact point must have exactly the same value.
     */
    fun ContactPoint.isSameValue(other: ContactPoint) = this::class == other::class && when (this) {
        is PhoneNumber -> isSamePhoneNumber(this.value, other.value)
        else -> this.value == other.value
    }

    /**
     * Method for matching the contact
     *
     * @param uri - the 'from' or 'to' URI of matched contact
     * @return matching contact or null
     */
    @JvmStatic fun findContactByUri(uri: URI): Contact? = when {
        UriUtils.isMailtoUri(uri) -> ContactManager.getInstance().getContactByKey(UriUtils.getMailFromURI(uri))
        else -> findContactByNumber(UriUtils.getUsernameOriginal(uri))
    }

    /**
     * When the cache is ready and several contacts share the number, only the first id in the set
     * is resolved.
     */
    @JvmStatic fun findContactByNumber(number: String): Contact? = if (ContactsUriCache.isReady) {
        val internationalNumber = ContactsUriCache.getNormalizedNumber(number)!!

        ContactsUriCache.contactsByInternationalNumber[internationalNumber]?.let { set ->
            set.firstOrNull()?.let { id -> ContactManager.getInstance().getContactById(id) }
        }
    } else {
        ContactManager.getInstance().getContactByKey(number)
    }

    // current contacts mode, as held by the data source state
    @JvmStatic fun getContactMode(): ContactsDataSource {
        return ContactsDataSourceObserver.contactsDataSourceState.value
    }

    fun getMode1Setting() = (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.sortContacts)

    fun getMode2Setting() = (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.viewContactsAs)

    /**
     * Formats the name of the contact based on "First, Last" syntax with Comma as separator.
     *
     * @param firstName person's first name
     * @param lastName person's last name
     * @return person's the display name
     */
    fun formatTwoNames(firstName: String?, lastName: String?): String {
        var first = firstName?.trimText() ?: ""
        var last = lastName?.trimText() ?: ""

        val hasFirstName = first.isNotEmpty()
        val hasLastName = last.isNotEmpty()

        return StringBuilder(last)
            .apply {
                if (hasLastName && hasFirstName) {
                    append(", ")
                }
            }
            .append(first)
            .toString()
    }

    /**
     * Builds the contacts photo filename. That filename is composed with the contact name, without
     * emoji characters and with spaces replaced by underscores, suffixed with the current time.
     *
     * @param contact Contact for who the filename has to be generated.
     * @return contacts photo filename
     */
    @JvmStatic
    fun buildPhotoFileName(contact: Contact): String {
        // Spaces become underscores and a millisecond timestamp is appended. For example, "Ann
        // Lee" gives "<avatarsPath>Ann_Lee_1700000000000.jpg".
        val fileName = StringUtils.removeEmojiCharacters(contact.displayName)
            .replace(" ".toRegex(), "_")
            .run { "${(StorageManager.getInstance() as StoragePaths).getAvatarsPath()}${this}_${System.currentTimeMillis()}" }

        return "$fileName.jpg"
    }

    /**
     * Retrieves stored mode
     *
     * @return The stored contacts mode, ANDROID by default
     */
    @JvmStatic
    fun getStoredContactMode(): ContactsDataSource =
        AppUtils.getEnumValue(ContactsDataSource::class.java, "ANDROID", ContactsDataSource.ANDROID) as ContactsDataSource

    @JvmStatic fun handleModeSwitch() = when (getContactMode()) {
        ContactsDataSource.ANDROID, ContactsDataSource.NAB_MODE_1 -> Unit
        ContactsDataSource.NAB_MODE_2 -> Unit
    }

    /**
     * Split name into its components into NAB supported format
     *
     * @param contact
     * @return
     */
    @JvmStatic
    fun splitContactNames(contact: Contact?): Array<String> = arrayOf("", "", "", "", "").apply {
        if (contact != null) {
            when (getContactMode()) {
                ContactsDataSource.ANDROID, ContactsDataSource.NAB_MODE_1 -> {
                    set(0, contact.namePrefix)
                    set(1, contact.givenName)
                    set(2, contact.middleName)
                    set(3, contact.familyName)
                    set(4, contact.nameSuffix)
                }
                ContactsDataSource.NAB_MODE_2 -> {
                    if (contact.displayName.isEmpty()) {
                        UiLog.debug("ContactUtils", "getContactNamesList", "NAB Contact had empty names, returning empty strings")
                    } else {
                        // Only the part before the first comma of the display name is used here,
                        // with the first part of the sort key display name removed from it; what
                        // is left goes into slot 0. Trailing empty parts are dropped by the split,
                        // so a name such as "A B," yields one part.
                        val contactDisplayNameParts = contact.displayName.split(",".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()
                        val contactSortKeyDisplayNameParts = contact.sortKeyDisplayName.split(",".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()
                        val trimmedBeforeComma = contactDisplayNameParts[0].replace(contactSortKeyDisplayNameParts[0], "")
                        val displayNameParts = trimmedBeforeComma.trimText()
                        set(0, displayNameParts)
                        val contactSortKeyAltNameParts = contact.sortKeyAlternativeDisplayName.split(",".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()
                        // With two or more comma parts in the alternative sort key, the part after
                        // the comma fills slot 1 and the part before it fills slot 3. With fewer
                        // parts, only slot 1 is set and slot 3 stays empty.
                        if (contactSortKeyAltNameParts.size >= 2) {
                            val trimmedAfterComma = contactSortKeyAltNameParts[1].trimText()
                            set(1, trimmedAfterComma)
                            val beforeComma = contactSortKeyAltNameParts[0].trimText()
                            set(3, beforeComma)
                        } else {
                            val trimmedAfterComma = contactSortKeyAltNameParts[0].trimText()
                            set(1, trimmedAfterComma)
                        }
                        set(4, if (contactDisplayNameParts.count() > 1) contactDisplayNameParts[1].trimText() else "")
                    }
                }
            }
        }
    }

    /**
     * Builds the own contact from the presence data and the additional own contact info. The
     * result is cached until the own presence version changes.
     *
     * @return the own contact.
     */
    @JvmStatic
    fun getMyContact(): ParcelableDefaultState {
        // if the presence version is not changed we can just return the cached value
        if (cachedMyContact != null && ownPresenceVersion == synchronized(PresenceState) { PresenceState.version }) {
            return cachedMyContact!!
        }

        LogHelper.debug(ownPresenceVersion, "ownPresenceVersion=", "ContactUtils", "getMyContact")

        // if presence version is changed then update the cached values
        ownPresenceVersion = synchronized(PresenceState) { PresenceState.version }

        val presenceData = (PresenceManager.getInstance() as PresenceManagerImpl).getMyPresenceData()
        // Without presence data, an empty default state is cached for the current version.
        val contact: ParcelableDefaultState = if (presenceData == null) {
            ParcelableDefaultState()
        } else {
            ParcelableDefaultState().apply {
                if (UriUtils.isPhoneNumberAddress(presenceData.peer)) {
                    addPhoneNumber(PhoneNumber(UriUtils.getUsernameOriginal(presenceData.peer), ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, null))
                }

                val name = presenceData.name

                // The single presence name fills all four name fields.
                updateDisplayNames(name, name, name, name)

                PresenceManager.getInstance().additionalPresenceData?.let { contactInfo ->
                    contactInfo.phoneNumbers.forEach { addPhoneNumber(it) }

                    contactInfo.emails.forEach { addEmail(it) }

                    contactInfo.organization
                        .takeIf { !it.isNullOrEmpty() }
                        ?.let { addOrganization(it) }
                }
            }
        }

        cachedMyContact = contact

        return cachedMyContact!!
    }

    @JvmStatic fun getValidPhoneNumbers(contact: Contact): ArrayList<PhoneNumber> {
        // Returns an empty list while the URI cache is not ready, even if the contact has numbers.
        // Otherwise it keeps only numbers whose URI username passes validation.
        if (!ContactsUriCache.isReady) {
            UiLog.warn("ContactUtils", "getValidPhoneNumbers", "URIs caches is not ready")
            return ArrayList(0)
        }
        return contact.numbers.filterNotNullTo(ArrayList()).apply {
            retainAll { number -> number.toUriAlt()?.username?.let { isValidNumber(it) } ?: false }
        }
    }

    fun containsPeer(contact: Contact, peer: URI): Boolean {
        return if (UriUtils.isMailtoUri(peer)) {
            contact.emails.any { matchesUri(it, peer) }
        } else {
            contact.numbers.any { matchesUri(it, peer) }
        }
    }

    /**
     * In NAB modes the value is the ordinal of the home address type enum. In Android mode it is
     * the platform phone home type constant.
     */
    fun getHomeAddrType() = when (getContactMode()) {
        ContactsDataSource.NAB_MODE_1, ContactsDataSource.NAB_MODE_2 -> NABContactAddr.AddrType.ADDR_TYPE_HOME.ordinal
        ContactsDataSource.ANDROID -> ContactsContract.CommonDataKinds.Phone.TYPE_HOME
    }

    fun getAddrTypeFallback() = when (getContactMode()) {
        ContactsDataSource.NAB_MODE_1, ContactsDataSource.NAB_MODE_2 -> NABContactAddr.AddrType.ADDR_TYPE_HOME.ordinal
        ContactsDataSource.ANDROID -> ContactsContract.CommonDataKinds.Phone.TYPE_HOME
    }

    // maps the given values, in order, to the data columns, skipping null or empty values
    fun buildDataColumnsMap(vararg info: String?): HashMap<String, String> {
        val map = HashMap<String, String>()
        for (i in info.indices) {
            if (i >= dataColumns.size) {
                break
            }
            val value = info[i]
            if (!value.isNullOrEmpty()) {
                map[dataColumns[i]] = value
            }
        }
        return map
    }

    // returns the given string resource formatted with the invitation placeholder
    @JvmStatic
    fun getInvitePlaceholder(context: Context, @StringRes res: Int): String = RemoteConfig.instance
        .getString("/application/serviceproviderext/inviteplaceholder", "")
        .let { placeHolder -> context.getString(res, placeHolder) }

    @JvmStatic
    val isNabMode: Boolean
        get() {
            // True for both NAB modes and false in Android mode.
            return when (getContactMode()) {
                ContactsDataSource.NAB_MODE_1, ContactsDataSource.NAB_MODE_2 -> true
                else -> false
            }
        }
}
