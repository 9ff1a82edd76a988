/*
 * Turns contacts and their contact points into row models for a contact list. Each row combines a
 * display name chosen by sortMode, a label, a fast-scroll indicator, a collation sort key and
 * flags read from the shared ContactListRepresenter. The create methods call createIndicator,
 * getContactLabel, isCurrentUser and isSelectedInListMode in turn, so every row reflects the
 * controller's list data and loading params at the moment it is built. The companion's build
 * functions first use a bit mask to reset or look up some arguments, then hand off to the create
 * methods, and the class's thin wrappers supply those masks. ContactTextUtils holds the name
 * choice and the 400-character cap used for labels and moods.
 */
package unnamed

import android.text.TextUtils
import android.util.SparseArray
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.presence.PresenceManager
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI
import kotlin.NoWhenBranchMatchedException

/**
 * representationController supplies all list state the factory reads; sortMode decides whether the
 * surname or the given name drives both the display name and the index letter.
 */
class ContactItemFactory(
    val representationController: ContactListRepresenter,
    val sortMode: SortMode) {

    /**
     * Picks the fast-scroll heading for a row: when isNamedGroup is true it returns a theme icon,
     * otherwise a letter taken from the first organization, else from the surname or given name
     * according to sortMode. Non-letters end up under '#', and letters present in
     * FastScrollLetters.letters are replaced by their mapped heading.
     */
    fun createIndicator(contact: Contact, isNamedGroup: Boolean): RecyclerViewIndicator<*> {
        if (isNamedGroup)
        {
            return ThemeAttrInt(R.attr.contactsFastScrollIcon)
        }
        val letters: SparseArray<Char> = FastScrollLetters.letters
        val firstName = contact.givenName
        val lastName = contact.familyName
        // Only the first organization counts, and a contact with a non-blank one is indexed under
        // it whatever the sort mode.
        val companyName = contact.organizations.firstOrNull()
        val strippedCompanyName = if (companyName != null) DisplayUtils.trimWhitespace(companyName) else null
        var letter: Char
        if (!TextUtils.isEmpty(strippedCompanyName))
        {
            // Only the first character is used: it is normalized with mode 1, upper-cased, then
            // passed through toIndexLetter.
            letter = CommonUtils.toIndexLetter(Character.toUpperCase(TextNormalizer.normalize(1, strippedCompanyName!!.substring(0, 1))[0]))
        }else
        {
            // A space marks that no letter has been found yet, so the given-name check below can
            // tell whether the surname produced one.
            letter = ' '
            if (sortMode == SortMode.SURNAME)
            {
                val strippedLastName = DisplayUtils.trimWhitespace(lastName)
                if (strippedLastName.isNotEmpty())
                {
                    letter = CommonUtils.toIndexLetter(Character.toUpperCase(TextNormalizer.normalize(1, strippedLastName.substring(0, 1))[0]))
                }
            }
            // In SURNAME mode the given name is a fallback used only when the trimmed surname was
            // empty; e.g. familyName "  " with givenName "anna" takes its heading from "a".
            if (sortMode == SortMode.FIRST_NAME || letter == ' ')
            {
                val strippedFirstName = DisplayUtils.trimWhitespace(firstName)
                if (strippedFirstName.isNotEmpty())
                {
                    letter = CommonUtils.toIndexLetter(Character.toUpperCase(TextNormalizer.normalize(1, strippedFirstName.substring(0, 1))[0]))
                }
            }
        }
        // A space left over from blank names, as well as digits and symbols, all land under the
        // '#' heading.
        if (!Character.isLetter(letter))
        {
            letter = '#'
        }else
        {
            // The SparseArray is keyed by the char's code, and get returns null for codes that are
            // not in the table.
            val mapped: Char? = letters.get(letter.code)
            if (mapped == null)
            {
                // Ideographs without a mapped index letter share one heading
                if (Character.isIdeographic(letter.code)) letter = '\u4ed6'
            }else
            {
                letter = mapped
            }
        }
        return LetterIndicator(CharSequenceUiText(letter.toString()))
    }

    /**
     * Builds the row's main label. Contacts whose id passes VolatileContact.idExhausted are
     * labelled from their volatile contact point; all others get their formatted display name
     * capped at 400 characters.
     */
    fun getContactLabel(contact: Contact): ChipIcon {
        if (VolatileContact.idExhausted(contact.id))
        {
            // Precondition: a contact whose id passes idExhausted must be a VolatileContact, or
            // this cast throws ClassCastException.
            val item = contact as VolatileContact
            val contactPoint = item.volatileContactPoint
            val isContactPermanentlySelected = isPermanentlySelected(contactPoint)
            // A pinned contact point forces 0 so that its name is shown; otherwise a non-zero
            // emptyMessageRes from the list data replaces the name with that string resource.
            val unknownLabelType = if (isContactPermanentlySelected) 0 else representationController.contactListData.emptyMessageRes

            // Order of cases: a non-zero resource wins, then the formatted name in the
            // blocked-contacts mode or for pinned points, and every remaining case shows the
            // add-unknown label.
            return if (unknownLabelType != 0) StringResUiText(unknownLabelType)
            else if (representationController.contactListData.category == ContactsListMode.MANAGE_BLOCKED_CONTACTS || isContactPermanentlySelected)
            {
                CharSequenceUiText(ContactTextUtils.truncateSequence(ContactDisplayName()
                    .getDisplayName(ContactDisplayName.FormatParams().apply {
                        this.contact = item
                        // Only the volatile branch passes a peer URI; the branch below sets just
                        // the contact.
                        peerUri = ContactsUriCache.getUri(item.volatileContactPoint)
                    })))
            }else StringResUiText(R.string.contact_picker_unknown_label_add)
        }else
        {
            return CharSequenceUiText(ContactTextUtils.truncateSequence(ContactDisplayName()
                .getDisplayName(ContactDisplayName.FormatParams().apply {
                    this.contact = contact
                })))
        }
    }

    /**
     * True when this contact's id equals the active peer id held in the loading params.
     */
    fun isCurrentUser(contact: Contact): Boolean {
        return representationController.loadingParams.activePeerId == contact.id
    }

    /**
     * A contact point counts as permanently selected when any pinned item matches it by
     * ContactUtils2.isSameContactPoint; an empty pinned list gives false.
     */
    fun isPermanentlySelected(volatileContactPoint: ContactPoint): Boolean {
        return representationController.contactListData.pinnedItems.any {
            ContactUtils2.isSameContactPoint(it, volatileContactPoint)
        }
    }

    /**
     * Selection is decided by the category's ordinal: 0 and 1 never report selected, 2 matches
     * contacts by id, 3 matches contact points, and any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    fun isSelectedInListMode(contact: Contact, volatileContactPoint: ContactPoint?): Boolean {
        val listMode = representationController.contactListData.category
        // Only the two multiple-selection modes keep a selection to look up
        return when (listMode.ordinal) {
            0, 1 -> false
            2 -> {
                representationController.loadingParams.contactsSelected.any { it.id == contact.id }
            }

            3 -> {
                // Callers that pass null, as createContactItem, getMyProfile and getMyselfItem do,
                // always get an unselected row in ordinal 3 mode.
                if (volatileContactPoint == null) false
                else {
                    representationController.loadingParams.contactPointSelected
                        .any {
                            ContactUtils2.isSameContactPoint(it, volatileContactPoint)
                        }
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Assembles a contact row from the helpers above. isStandardGroupable is what createIndicator
     * receives, so a standard-groupable row gets the theme icon instead of a letter, while
     * isNamedGroup is only stored on the item. A non-null presence is capped at 400 characters and
     * becomes the row's mood text.
     */
    fun createContactItem(
        contact: Contact,
        isStandardGroupable: Boolean,
        isRcsCapable: Boolean,
        isNamedGroup: Boolean,
        presence: String?
    ): ContactListItem {
        val name = ContactTextUtils.getDisplayName(contact, sortMode)
        val chipIcon = getContactLabel(contact)
        val id = contact.id
        val nameLetterIcon = createIndicator(contact, isStandardGroupable)
        val contactIdExhausted = VolatileContact.idExhausted(contact.id)
        val isCurrentUser = isCurrentUser(contact)
        val isSelected = isSelectedInListMode(contact, null)
        val presenceMood = presence?.let { CharSequenceUiText(ContactTextUtils.truncateString(presence)) }
        // The display name is first converted by ChatHelper.toCollationSortKey and then turned
        // into a CollationKey by ContactUtils2's collator, so rows compare by the collator's rules
        // rather than by raw char values.
        val sortKey = ContactUtils2.collator.getCollationKey(ChatHelper.toCollationSortKey(name))
        // isLetter is false for an empty name, e.g. a contact with no organization, surname or
        // given name.
        val isLetter = name.isNotEmpty() && Character.isLetter(name[0])

        return ContactListItem(
            chipIcon,
            id,
            isStandardGroupable,
            nameLetterIcon,
            isNamedGroup = isNamedGroup,
            isRcsCapable = isRcsCapable,
            idExhausted = contactIdExhausted,
            isCurrentUser = isCurrentUser,
            isSelected = isSelected,
            sortKey = sortKey,
            isLetter = isLetter,
            presence = presenceMood)
    }

    object ContactTextUtils {
        /**
         * Builds a row for a chatbot URI. Bit 4 of mask blanks extraInfo. The name comes from the
         * chatbot record, else from ChatUtils' display name for the URI, else from the URI's user
         * part, and the icon falls back to an empty string.
         */
        @JvmStatic
        fun createChatbotItem(
            chatbotUri: URI,
            extraInfo: String,
            isRcsEnabled: Boolean,
            mask: Int
        ): ContactRowItem {
            var extraInfo = extraInfo
            if (mask and 4 != 0) {
                extraInfo = ""
            }

            val chatbotInfo = ChatbotsUtils.getChatbot(chatbotUri, false)
            val displayChatbotInfo =
                if (chatbotUri != null) ChatbotsUtils.getChatbot(chatbotUri, false) else null

            // A missing record and an empty stored name both fall through to the URI-derived name;
            // e.g. a chatbot with no stored name and no ChatUtils name shows
            // UriUtils.getUserPart(chatbotUri).
            val displayName = if (displayChatbotInfo == null || TextUtils.isEmpty(
                    displayChatbotInfo.name
                )
            ) {
                if (chatbotUri == null) "" else {
                    ChatUtils.getDisplayName(chatbotUri, 0).ifEmpty {
                        UriUtils.getUserPart(chatbotUri)
                    }
                }
            } else {
                displayChatbotInfo.name
            }

            return ContactRowItem(
                truncateSequence(displayName),
                chatbotUri,
                "",
                chatbotInfo.icon ?: "",
                truncateString(extraInfo),
                isRcsEnabled,
                ThemeAttrInt(R.attr.chatbotItemIndicator),
                false
            )
        }

        /**
         * Uses the first organization when it is non-empty. Otherwise FIRST_NAME mode takes the
         * given name, and every other mode tries the surname and then the given name.
         */
        @JvmStatic
        fun getDisplayName(contact: Contact, sortMode: SortMode): String {
            var name = contact.organizations.firstOrNull()
            if (sortMode == SortMode.FIRST_NAME)
            {
                if (name.isNullOrEmpty()) name = contact.givenName
            }else
            {
                if (name.isNullOrEmpty()) name = contact.familyName
                if (name.isNullOrEmpty()) name = contact.givenName
            }
            return name
        }

        /**
         * Caps a label at 400 characters: longer input comes back as a String of its first 400
         * characters, and shorter input is returned unchanged.
         */
        @JvmStatic
        fun truncateSequence(sequence: CharSequence): CharSequence {
            return if (sequence.length > 400) sequence.subSequence(0, 400).toString() else sequence
        }

        /**
         * String counterpart of truncateSequence with the same cap; e.g. a 450-character mood
         * keeps only characters 0 to 399.
         */
        @JvmStatic
        fun truncateString(text: String): String {
            var result = text
            if (result.length > 400) {
                result = result.substring(0, 400)
            }
            return result
        }
    }

    /**
     * Builds a row for one contact point of a contact. Volatile contacts (idExhausted) are not
     * selectable and carry no metadata. The send flag comes from the controller for this point and
     * RCS flag, and selection is checked against the point itself so that ordinal 3 mode can match
     * it.
     */
    fun createContactPointItem(
        contact: Contact,
        contactPoint: ContactPoint,
        isStandardGroupable: Boolean,
        showMore: Boolean,
        isRcsCapable: Boolean,
        isNamedGroup: Boolean
    ): ContactPointListItem {
        val contactIdExhausted = VolatileContact.idExhausted(contact.id)
        val name = ContactTextUtils.getDisplayName(contact, sortMode)
        val chipIcon = getContactLabel(contact)
        val id = contact.id
        val nameLetterIcon = createIndicator(contact, isStandardGroupable)
        val isSelectable = !contactIdExhausted
        val isSendEnabled = representationController.canSendToContactPoint(contactPoint, isRcsCapable)
        val isCurrentUser = isCurrentUser(contact)
        val isSelected = isSelectedInListMode(contact, contactPoint)
        val sortKey = ContactUtils2.collator.getCollationKey(ChatHelper.toCollationSortKey(name))
        val isLetter = name.isNotEmpty() && Character.isLetter(name[0])

        // The point's metadata is passed as handlerTypeForMood only for non-volatile contacts.
        val handlerTypeForMood = if (!contactIdExhausted) contactPoint.metadata else null
        val isPermanentlySelected = isPermanentlySelected(contactPoint)
        return ContactPointListItem(
            chipIcon,
            id,
            isStandardGroupable,
            nameLetterIcon,
            isSelectable,
            isNamedGroup,
            isRcsCapable,
            contactIdExhausted,
            isCurrentUser,
            isSelected,
            sortKey,
            isLetter,
            contactPoint,
            showMore,
            handlerTypeForMood,
            isPermanentlySelected,
            isSendEnabled)
    }

    /** The list settings the items are built for. */
    val config: ContactListRepresenter get() = representationController

    /** A contact row (the contact list task's name for createContactItem). */
    fun createContactEntry(contact: Contact, isStandardGroupable: Boolean, isRcsCapable: Boolean, isNamedGroup: Boolean,
                           presence: String?): ContactListItem =
        createContactItem(contact, isStandardGroupable, isRcsCapable, isNamedGroup, presence)

    /** A contact row that is not a named group. */
    fun createContactItem(contact: Contact, isStandardGroupable: Boolean, isRcsCapable: Boolean, presence: String?): ContactListItem =
        createContactItem(contact, isStandardGroupable, isRcsCapable, false, presence)

    /** A contact point row (the contact list task's name for createContactPointItem). */
    fun createContactPointEntry(contact: Contact, contactPoint: ContactPoint, isStandardGroupable: Boolean, showMore: Boolean,
                                isRcsCapable: Boolean, isNamedGroup: Boolean): ContactPointListItem =
        createContactPointItem(contact, contactPoint, isStandardGroupable, showMore, isRcsCapable, isNamedGroup)

    /** A contact point row that is not a named group. */
    fun createContactPointItem(contact: Contact, contactPoint: ContactPoint, isStandardGroupable: Boolean, showMore: Boolean,
                               isRcsCapable: Boolean): ContactPointListItem =
        createContactPointItem(contact, contactPoint, isStandardGroupable, showMore, isRcsCapable, false)

    /** A row for one of the contact's tandem ids (a contact point row). */
    fun createTandemIdItem(contact: Contact, tandemId: ContactPoint, isStandardGroupable: Boolean, showMore: Boolean,
                           isRcsCapable: Boolean): ContactPointListItem =
        createContactPointItem(contact, tandemId, isStandardGroupable, showMore, isRcsCapable, false)

    /** A contact row whose mood comes from presence (the defaults of [Companion.buildContactItem]). */
    fun buildContactItem(contact: Contact, isStandardGroupable: Boolean, isRcsCapable: Boolean): ContactListItem =
        Companion.buildContactItem(this, contact, isStandardGroupable, isRcsCapable, null, 24)

    /** An organization row; its RCS capable flag takes the default (false). */
    fun buildOrganizationItem(contact: Contact, organization: String, isStandardGroupable: Boolean,
                              isRcsEnabled: Boolean): ContactOrganizationItem =
        Companion.buildOrganizationItem(this, contact, organization, isStandardGroupable, isRcsEnabled, false, 48)

    /** A contact point row; without isRcsEnabled its RCS capability is looked up in the cache. */
    fun buildContactPointItem(contact: Contact, contactPoint: ContactPoint, isStandardGroupable: Boolean,
                              showMore: Boolean = false, isRcsEnabled: Boolean? = null): ContactPointListItem =
        Companion.buildContactPointItem(this, contact, contactPoint, isStandardGroupable, showMore, isRcsEnabled ?: false,
            if (isRcsEnabled == null) 48 else 32)

    /** The own contact on top of the address book: the profile card. */
    fun createOwnContactItem(): ProfileListItem = getMyProfile()

    /** The "me" row on top of a picker. */
    fun createQuickActionItem(): ProfileListItem = getMyselfItem()

    /**
     * Builds the own-profile row. With no presence data, or with both presence name and mood
     * empty, it becomes a contact card showing the own URI's username after CountryCodeTransformer
     * plus an edit prompt. Otherwise it reuses buildContactItem with the presence mood and copies
     * that item's fields into a ProfileListItem.
     */
    fun getMyProfile(): ProfileListItem {
        val contact = ContactUtils2.getMyContact()
        // The cast requires the PresenceManager singleton to be a PresenceManagerImpl.
        val presenceData: PresenceData? = (PresenceManager.getInstance() as PresenceManagerImpl).getMyPresenceData()

        // && binds tighter than ||, so the condition reads: no data, or name and mood both empty.
        return if (presenceData == null || TextUtils.isEmpty(presenceData.name) &&
            TextUtils.isEmpty(presenceData.mood))
        {
            val uri = AppUtils.getMyUri()
            // A null own URI yields an empty username, so the card's label is empty.
            val username: String = if (uri != null) {
                CountryCodeTransformer.getInstance().transform(uri.username)
            } else ""
            val label = CharSequenceUiText(ContactTextUtils.truncateString(username))
            val id = contact.id
            val isSelected = isSelectedInListMode(contact, null)
            val editText = StringResUiText(R.string.my_profile_edit)
            val path = presenceData?.picture?.path
            // isPictureEmpty is true when there is no presence data, no picture or an empty path.
            val isPictureEmpty = path == null || path.length == 0
            ProfileListItem(label, id, null,
                isSelected = isSelected,
                presence = editText,
                isContactCard = true,
                isLetter = true,
                isPictureEmpty = isPictureEmpty)
        }else
        {
            // Mask 10 sets bits 2 and 8: isStandardGroupable is forced to false, isRcsCapable
            // stays false, and the mood passed here is kept because bit 16 is clear.
            buildContactItem(this, contact, false, false, presenceData.mood, 10).let {
                ProfileListItem(it.name, it.contactId, null,
                    isEditableContact = true,
                    isNamedGroup = it.deleted,
                    isRcsCapable = it.muted,
                    idExhausted = it.pinned,
                    isCurrentUser = it.archived,
                    isSelected = it.blocked,
                    presence = it.secondaryName,
                    isContactCard = false,
                    sortKey = it.sortKey,
                    isLetter = true)
            }
        }
    }

    /**
     * Builds the me row for pickers from the own contact. A fixed string-resource indicator
     * replaces the letter, and the mood is fetched from the controller using the presence-profile
     * feature flag and capped at 400 characters when non-null.
     */
    fun getMyselfItem(): ProfileListItem {
        val contact = ContactUtils2.getMyContact()
        val chipIcon = getContactLabel(contact)
        val id = contact.id
        val indicator = LetterIndicator(StringResUiText(R.string.myprofile_me))
        val isCurrentUser = isCurrentUser(contact)
        val isSelected = isSelectedInListMode(contact, null)
        val presenceEnabled = ServiceFeatures.isPresenceProfileEnabled()
        val presence = representationController.getPresenceMood(contact, presenceEnabled)?.let {
            CharSequenceUiText(ContactTextUtils.truncateString(it)) }
        return ProfileListItem(chipIcon, id, indicator,
            isCurrentUser = isCurrentUser,
            isSelected = isSelected,
            presence = presence,
            isContactCard = false)
    }

    /**
     * Bit 1 is never tested by these functions, so an odd mask behaves like the next lower even
     * one.
     */
    companion object {
        // Each bit set in mask makes the matching argument take its default value
        @JvmStatic
        fun buildContactItem(
            factory: ContactItemFactory,
            contact: Contact,
            isStandardGroupable: Boolean,
            isRcsCapable: Boolean,
            presence: String?,
            mask: Int,
        ): ContactListItem {
            var isStandardGroupable = isStandardGroupable
            var isRcsCapable = isRcsCapable
            var presence = presence
            // Bit 2 forces isStandardGroupable to false, which gives the row a letter indicator.
            if (mask and 2 != 0) {
                isStandardGroupable = false
            }
            // Bit 4 replaces the caller's flag with the controller's answer for this contact,
            // given whether RCS is enabled.
            if (mask and 4 != 0) {
                val controller = factory.representationController
                isRcsCapable = controller.isRcsCapable(contact, controller.isRcsEnabled())
            }
            if (mask and 8 != 0) {
                ChatBlockUtils.isAnyParticipantBlocked(contact)
                PresenceUtils.checkHandlerType()
            }
            // Bit 16 replaces presence with the controller's mood; e.g. the wrapper's mask 24 sets
            // bits 8 and 16, so its null presence is replaced.
            if (mask and 16 != 0) {
                presence = factory.representationController.getPresenceMood(contact, ServiceFeatures.isPresenceProfileEnabled())
            }
            // Rows built here always have isNamedGroup set to false.
            return factory.createContactItem(contact, isStandardGroupable, isRcsCapable, false, presence)
        }

        /**
         * Builds an organization row directly instead of through createContactItem. Bits 4, 8 and
         * 16 reset isStandardGroupable, isRcsEnabled and isRcsCapable to false; e.g. the wrapper's
         * mask 48 forces isRcsCapable to false. The organization text is capped at 400 characters,
         * and the sort key and isLetter come from the sortMode display name.
         */
        @JvmStatic
        fun buildOrganizationItem(
            factory: ContactItemFactory,
            contact: Contact,
            organization: String,
            isStandardGroupable: Boolean,
            isRcsEnabled: Boolean,
            isRcsCapable: Boolean,
            mask: Int,
        ): ContactOrganizationItem {
            var isStandardGroupable = isStandardGroupable
            var isRcsEnabled = isRcsEnabled
            var isRcsCapable = isRcsCapable
            if (mask and 4 != 0) {
                isStandardGroupable = false
            }
            if (mask and 8 != 0) {
                isRcsEnabled = false
            }
            if (mask and 16 != 0) {
                isRcsCapable = false
            }
            if (mask and 32 != 0) {
                ChatBlockUtils.isAnyParticipantBlocked(contact)
                PresenceUtils.checkHandlerType()
            }
            val contactName = ContactTextUtils.getDisplayName(contact, factory.sortMode)
            val contactLabel = factory.getContactLabel(contact)
            val id = contact.id
            val indicator = factory.createIndicator(contact, isStandardGroupable)
            val idExhausted = VolatileContact.idExhausted(contact.id)
            val isCurrentUser = factory.isCurrentUser(contact)
            val truncatedOrganization = ContactTextUtils.truncateString(organization)
            val sortKey = ContactUtils2.collator.getCollationKey(ChatHelper.toCollationSortKey(contactName))
            val isLetter = contactName.isNotEmpty() && Character.isLetter(contactName[0])
            return ContactOrganizationItem(contactLabel, id, isStandardGroupable, indicator, true, false,
                isRcsCapable, idExhausted, isCurrentUser, false, sortKey, isLetter,
                isRcsEnabled, truncatedOrganization)
        }

        /**
         * Bits 4 and 8 reset isStandardGroupable and showMore to false. Bit 16 derives
         * isRcsCapable: false when RCS is disabled, else the cached support value for the point's
         * value, else a capability fetch using the point's cached URI.
         */
        @JvmStatic
        fun buildContactPointItem(
            factory: ContactItemFactory,
            contact: Contact,
            contactPoint: ContactPoint,
            isStandardGroupable: Boolean,
            showMore: Boolean,
            isRcsCapable: Boolean,
            mask: Int,
        ): ContactPointListItem {
            var isStandardGroupable = isStandardGroupable
            var showMore = showMore
            var isRcsCapable = isRcsCapable
            if (mask and 4 != 0) {
                isStandardGroupable = false
            }
            if (mask and 8 != 0) {
                showMore = false
            }
            // The wrapper passes 48 when no isRcsEnabled is given, so this lookup runs, and 32
            // otherwise, so the caller's value is kept.
            if (mask and 16 != 0) {
                val controller = factory.representationController
                isRcsCapable = if (!controller.isRcsEnabled()) false else {
                    val cache = controller.rcsInfoProvider
                    cache.supportsCache[contactPoint.value]
                        ?: cache.fetchCapabilities(contactPoint, ContactsUriCache.getUri(contactPoint))
                }
            }
            if (mask and 32 != 0) {
                val uri = ContactsUriCache.getUri(contactPoint)
                if (uri != null) {
                    (BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)
                }
                PresenceUtils.checkHandlerType()
            }
            return factory.createContactPointItem(contact, contactPoint, isStandardGroupable, showMore, isRcsCapable, false)
        }
    }
}
