/*
 * Narrows a set of contacts to those the list should show right now, and returns trimmed clones
 * that keep only the contact points the current mode and search allow. isMatchedContact and
 * addContacts both go through collectMatches, which branches on the ordinal of the loading params'
 * listFilter. collectMatches drops excluded or non-capable numbers and emails, then passes each
 * clone to matchContact. matchContact applies the search criteria and prunes or restores numbers,
 * emails and addresses according to which fields matched. Matches go into a set the caller
 * supplies, and the exclusion rules come from contactListData and ContactsUriCache.
 */
package unnamed

import com.dortatra.wcl.URI

/**
 * representationController, rcsInfoProvider and itemLoader, which the methods below use, are
 * members inherited from ItemSelectionController.
 */
class ContactFilter(representationController: ContactListRepresenter, rcsInfoProvider: ContactCapabilitiesCache, originalContacts: Map<Long, Contact>) : ItemSelectionController(representationController, rcsInfoProvider) {
    private val originalContacts: Map<Long, Contact> = originalContacts
    private val seenContacts: HashSet<Contact> = HashSet()
    /**
     * Read once at construction, so isDetailedListMode does not follow later changes on the
     * controller.
     */
    private val rcsEnabled: Boolean = representationController.isRcsEnabled()
    /** The cached contacts the list is built from, by id. */
    val contactsById: Map<Long, Contact> get() = originalContacts

    /** The contacts that survived the filter (addContacts fills it). */
    val contacts: HashSet<Contact> = HashSet()

    /** Whether the rows carry RCS capability marks (RCS is on for this list). */
    val isDetailedListMode: Boolean get() = rcsEnabled

    /** The factory of the list rows. */
    val itemFactory: ContactItemFactory get() = itemLoader

    /** Whether the contact survives the list's filter (it would be listed now). */
    fun isMatchedContact(contact: Contact): Boolean {
        // Runs the full filter on a one-element set and reports whether anything came out. The
        // matched clone itself is discarded.
        val picked = HashSet<Contact>()
        collectMatches(setOf(contact), picked)
        return picked.isNotEmpty()
    }

    /** Adds those of candidates that survive the filter to picked. */
    fun addContacts(candidates: Set<Contact>, picked: HashSet<Contact>) = collectMatches(candidates, picked)

    /** Marks the selected rows of the built list (replace: swap changed rows for copies). */
    fun applyGrouping(items: ArrayList<BaseContactsListItem>, replace: Boolean) = updateSelection(items, replace)

    /**
     * The Boolean tells matchContact whether the copy happened. If it did not, matchContact falls
     * back to copying the other kinds of contact point.
     */
    private fun copyEmails(contact: Contact, copy: Contact): Boolean {
        if (representationController.isContactPointChatAllowed()) {
            copy.setEmails(ArrayList(contact.emails))
            return true
        }
        return false
    }

    private fun copyNumbers(contact: Contact, copy: Contact): Boolean {
        if (representationController.isContactPointCallAllowed()) {
            copy.phoneNumbers = ArrayList(contact.numbers)
            return true
        }
        return false
    }

    /**
     * Addresses are skipped only in pick-contact-point mode when the category is not
     * PICK_CONTACT_POINT or flag bit 8 is unset. That is the same bit that matchContact's
     * ordinal-3 case checks before restoring addresses. In every other mode they are copied.
     */
    private fun copyAddresses(contact: Contact, copy: Contact) {
        if (representationController.isPickContactPointMode()
            && (representationController.contactListData.category !== ContactsListMode.PICK_CONTACT_POINT
                    || !FlowUtils.intersects(representationController.contactListData.flags, 8))) {
            return
        }
        copy.setAddresses(ArrayList(contact.addresses))
    }

    fun collectMatches(contacts: Set<Contact>, pickedResults: HashSet<Contact>) {
        // Ordinals 0 and 2 share one path and ordinal 1 has its own. Any other ordinal adds
        // nothing to pickedResults.
        when (representationController.loadingParams.listFilter.ordinal) {
            0, 2 -> {
                if (representationController.isListModeAllowed()) {
                    val includeNumbers: Boolean = representationController.isContactPointCallAllowed()
                    for (contact in contacts) {
                        val clone: Contact = contact.clone()
                        // Numbers are rebuilt from empty, so when calls are not allowed the clone
                        // carries no numbers at all. Otherwise it keeps only numbers that are not
                        // excluded and not operator or authorized numbers.
                        clone.phoneNumbers = ArrayList()
                        if (includeNumbers) {
                            for (pn in contact.numbers) {
                                if (!isExcludedContactPoint(pn)
                                    && !pn.isOperatorOrAuthorizedNumber()) {
                                    clone.addPhoneNumber(pn)
                                }
                            }
                        }
                        // The loop walks the source contact's emails but removes from the clone's
                        // list.
                        for (email in contact.emails) {
                            if (isExcludedContactPoint(email)) {
                                clone.emails.remove(email)
                            }
                        }
                        val match: Contact? = matchContact(clone)
                        if (match != null) {
                            pickedResults.add(match)
                        }
                    }
                } else {
                    // Without list mode the contact goes to matchContact unchanged, unless
                    // isExcluded rejects it as a whole.
                    for (contact in contacts) {
                        if (!isExcluded(contact)) {
                            val match: Contact? = matchContact(contact)
                            if (match != null) {
                                pickedResults.add(match)
                            }
                        }
                    }
                }
            }

            1 -> {
                val actionType: ActionType = representationController.contactListData.actionType
                val isGroupChat: Boolean = actionType === ActionType.GROUP_CHAT
                val includeAll: Boolean = representationController.contactListData.includeAll
                if (representationController.isListModeAllowed()) {
                    for (contact in contacts) {
                        // In this path a contact with no numbers is skipped outright, even if it
                        // has emails.
                        if (contact.numbers.size <= 0) {
                            continue
                        }
                        val sourceNumbers: List<PhoneNumber> = contact.numbers
                        var availableNumbers: ArrayList<PhoneNumber>?
                        if (isExhaustedEntry(contact)) {
                            availableNumbers = ArrayList()
                            availableNumbers.add(contact.numbers[0])
                        } else if (isGroupChat) {
                            // For group chat, availableNumbers stays null when RemoteConfig is not
                            // provisioned, which leaves the clone without numbers. With
                            // includeAll, a number is kept only if it has a cached URI, that URI
                            // is a chat URI, it is not already in the list (duplicates drop out),
                            // and group chat is allowed for it.
                            availableNumbers = if (includeAll) {
                                if (!RemoteConfig.instance.isProvisioned) {
                                    null
                                } else {
                                    val list: ArrayList<PhoneNumber> = ArrayList()
                                    for (phoneNumber in sourceNumbers) {
                                        val phoneNumberUri: URI? = ContactsUriCache.getUri(phoneNumber)
                                        if (phoneNumberUri == null
                                            || !ChatUtils.isChatUri(phoneNumberUri)
                                            || !ContactUtils2.isUriNotInContactPoints(phoneNumberUri, list)
                                            || !ChatCapabilityFilter.isGroupChatAllowed(phoneNumberUri)
                                        ) {
                                            continue
                                        }
                                        list.add(phoneNumber)
                                    }
                                    list
                                }
                            } else {
                                if (RemoteConfig.instance.isProvisioned) {
                                    ChatCapabilityFilter.filterCapableContacts(sourceNumbers as ArrayList<PhoneNumber>)
                                } else {
                                    null
                                }
                            }
                        } else if (actionType !== ActionType.GROUP_VOICE_CALL && actionType !== ActionType.GROUP_VIDEO_CALL) {
                            availableNumbers = ChatCapabilityFilter.filterCapableContacts(sourceNumbers as ArrayList<PhoneNumber>)
                        }
                        else {
                            availableNumbers = null
                        }
                        val excluded: Contact = contact.clone()
                        excluded.phoneNumbers = ArrayList()
                        // Numbers go into the clone only when calls are allowed. Excluded ones are
                        // still filtered out here.
                        if (availableNumbers != null && representationController.isContactPointCallAllowed()) {
                            for (pn in availableNumbers) {
                                if (!isExcludedContactPoint(pn)) {
                                    excluded.addPhoneNumber(pn)
                                }
                            }
                        }
                        for (email in contact.emails) if (isExcludedContactPoint(email)) excluded.emails.remove(email)
                        // Unless the action is group chat, the trimmed clone must still hold a
                        // capable number; an exhausted entry is exempt. For example, a contact
                        // whose only capable number is excluded is skipped here.
                        if (!isGroupChat && !rcsInfoProvider.hasCapableNumber(excluded) && !isExhaustedEntry(contact)) {
                            continue
                        }
                        val match: Contact? = matchContact(excluded)
                        if (match != null) {
                            pickedResults.add(match)
                        }
                    }
                } else {
                    // Without list mode, matching contacts are added as they are rather than as
                    // trimmed clones, so the search test has to run here directly.
                    for (contact in contacts) {
                        if (isExcluded(contact)) {
                            continue
                        }
                        val exhausted: Boolean = isExhaustedEntry(contact)
                        val searchCriteria: Client = representationController.loadingParams.searchCriteria
                        if (searchCriteria.hasNormalizedCriteria()
                            && SearchMatcher.findMatch(contact, null, searchCriteria.terms, exhausted) == null
                        ) {
                            continue
                        }
                        // Outside group chat a contact needs a capable number unless it is
                        // exhausted.
                        if (!isGroupChat) {
                            if (!rcsInfoProvider.hasCapableNumber(contact) && !exhausted) {
                                continue
                            }
                            pickedResults.add(contact)
                            continue
                        }
                        // For group chat the contact is kept only if the URI filter returns a
                        // non-empty collection. includeAll chooses which of the two filters is
                        // used.
                        val importantNumbers: Collection<*>? = if (includeAll) {
                            ChatCapabilityFilter.filterGroupChatUris(UriUtils.toUriList(contact.numbers as ArrayList<PhoneNumber>))
                        } else ChatCapabilityFilter.filterGroupChatContacts(UriUtils.toUriList(contact.numbers as ArrayList<PhoneNumber>))
                        if (importantNumbers != null && !importantNumbers.isEmpty()) {
                            pickedResults.add(contact)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * With empty criteria the entry is returned untouched. Otherwise SearchMatcher supplies the
     * matched contact and the list of match types.
     */
    private fun matchContact(entry: Contact): Contact? {
        val searchString: Client = representationController.loadingParams.searchCriteria
        if (searchString.normalizedCriteria.length == 0) return entry
        val searchResult: ComponentBundle? = SearchMatcher.findMatch(
            entry, null,
            searchString.terms, isExhaustedEntry(entry)
        )
        if (searchResult == null) return null
        val result: Contact = searchResult.data
        val matchTypes: List<FieldMatchResult.MatchType> = searchResult.entries
        // A name-only match clears all contact points. The loop below may then restore some of
        // them.
        if (matchTypes.contains(FieldMatchResult.MatchType.MATCH_NAME) && 1 == matchTypes.size) {
            result.phoneNumbers = ArrayList()
            result.setEmails(ArrayList())
            result.setAddresses(ArrayList())
        }
        // Only the first of number, email and organization, checked in that order, decides what is
        // kept. For example, [MATCH_NUMBER, MATCH_EMAIL] clears emails and addresses and keeps
        // numbers.
        if (matchTypes.contains(FieldMatchResult.MatchType.MATCH_NUMBER)) {
            result.setEmails(ArrayList())
            result.setAddresses(ArrayList())
        } else if (matchTypes.contains(FieldMatchResult.MatchType.MATCH_EMAIL)) {
            result.phoneNumbers = ArrayList()
            result.setAddresses(ArrayList())
        } else if (matchTypes.contains(FieldMatchResult.MatchType.MATCH_ORGANIZATION)) {
            result.phoneNumbers = ArrayList()
            result.setEmails(ArrayList())
        }
        // Outside BLOCKED, each match type may restore fields by its ordinal. The code below then
        // trims the result to a single point in pick-contact and address-book modes.
        if (representationController.loadingParams.listFilter !== ContactChannel.BLOCKED) {
            for (matchType in matchTypes) {
                when (matchType.ordinal) {
                    // && binds tighter than ||, so pick-contact-point mode alone qualifies, while
                    // pick-contact mode needs exactly one match type. break ends the whole loop
                    // after all three copies.
                    0 -> if (representationController.isPickContactPointMode() || representationController.isPickContactMode() && matchTypes.size == 1) {
                        copyNumbers(entry, result)
                        copyEmails(entry, result)
                        copyAddresses(entry, result)
                        break
                    }

                    1 -> {
                        // If numbers are already present and calls are allowed, or if copying them
                        // succeeds, the next match type is handled. Otherwise emails and addresses
                        // are copied as a fallback.
                        if (result.numbers.size > 0 && representationController.isContactPointCallAllowed() || copyNumbers(
                                entry,
                                result
                            )
                        ) {
                            continue
                        }
                        copyEmails(entry, result)
                        copyAddresses(entry, result)
                    }

                    2 -> {
                        // This mirrors ordinal 1 with emails first, and falls back to numbers and
                        // addresses.
                        if (result.emailCount > 0 && representationController.isContactPointChatAllowed() || copyEmails(
                                entry,
                                result
                            )
                        ) {
                            continue
                        }
                        copyNumbers(entry, result)
                        copyAddresses(entry, result)
                    }

                    3 -> {
                        // In PICK_CONTACT_POINT category and pick-contact-point mode, flag bits 2,
                        // 4 and 8 each restore the full source list of numbers, emails or
                        // addresses respectively.
                        if (representationController.contactListData.category === ContactsListMode.PICK_CONTACT_POINT
                            && FlowUtils.intersects(
                                representationController.contactListData.flags,
                                2
                            ) && representationController.isPickContactPointMode()
                        ) {
                            result.phoneNumbers = java.util.ArrayList(entry.numbers)
                        }
                        if (representationController.contactListData.category === ContactsListMode.PICK_CONTACT_POINT
                            && FlowUtils.intersects(
                                representationController.contactListData.flags,
                                4
                            ) && representationController.isPickContactPointMode()
                        ) {
                            result.setEmails(java.util.ArrayList(entry.emails))
                        }
                        if (representationController.contactListData.category === ContactsListMode.PICK_CONTACT_POINT
                            && FlowUtils.intersects(
                                representationController.contactListData.flags,
                                8
                            ) && representationController.isPickContactPointMode()
                        ) {
                            result.setAddresses(java.util.ArrayList(entry.addresses))
                        }
                    }

                    // Ordinal 4 only reports an assertion and leaves the result unchanged.
                    4 -> UiLog.reportAssertException(
                        IllegalArgumentException(
                            "Unexpected match type: $matchType"
                        )
                    )

                    else -> {}
                }
            }
            if (!representationController.isPickContactMode() && !representationController.isAddressBookMode()) return result
            // Trims to at most one point, removing from the end: addresses first, then emails,
            // then numbers. For example, 2 numbers, 1 email and 1 address give 4; the address goes
            // (3), the email goes (2), the last number goes (1), and the first number is left.
            // With 0 or 1 points nothing is removed.
            var available: Int = result.numbers.size + result.emailCount + result.addressCount()
            while (available > 1 && result.addressCount() > 0) {
                result.addresses.removeAt(result.addressCount() - 1)
                available--
            }
            while (available > 1 && result.emailCount > 0) {
                result.emails.removeAt(result.emailCount - 1)
                available--
            }
            while (available > 1 && result.numbers.size > 0) {
                result.numbers.removeAt(result.numbers.size - 1)
                available--
            }
            return result
        }
        // In BLOCKED, an emptied result gets every source point back. A result that still has
        // addresses gets the full address list back.
        if (result.numbers.size <= 0 && result.emailCount <= 0 && result.addressCount() <= 0) {
            result.phoneNumbers = ArrayList(entry.numbers)
            result.setEmails(ArrayList(entry.emails))
            result.setAddresses(ArrayList(entry.addresses))
        } else if (result.addressCount() > 0) {
            result.setAddresses(ArrayList(entry.addresses))
        }
        return result
    }

    /**
     * When a contact has numbers, only the numbers decide: it is excluded only if every number is
     * excluded, and emails are ignored. Emails decide only when there are no numbers. With
     * neither, an entry of contactPointType 4 is judged by its volatile point, and any other
     * contact follows excludeEmptyEntries.
     */
    private fun isExcluded(contact: Contact): Boolean {
        val numbers = contact.numbers
        val emails = contact.emails
        if (!numbers.isEmpty()) {
            for (number in numbers) if (!isExcludedContactPoint(number)) return false
            return true
        }
        if (!emails.isEmpty()) {
            for (email in emails) if (!isExcludedContactPoint(email)) return false
            return true
        }
        return if (contact is ContactPointEntry && contact.contactPointType == 4) {
            val cp: ContactPoint = contact.volatileContactPoint
            isExcludedContactPoint(cp)
        } else representationController.contactListData.excludeEmptyEntries
    }

    private fun isExcludedContactPoint(cp: ContactPoint): Boolean {
        // A point is excluded if it appears in excludedContactPoints. Outside address-book and
        // pick-contact modes, it is also excluded when ContactsUriCache has no URI for it.
        val excludedList: List<ContactPoint> = representationController.contactListData.excludedContactPoints
        return (excludedList.contains(cp)
                || !(representationController.isAddressBookMode() || representationController.isPickContactMode())
                && ContactsUriCache.getUri(cp) == null)
    }

    /**
     * Only ContactPointEntry instances can be exhausted, and the test is made on their id.
     */
    private fun isExhaustedEntry(contact: Contact): Boolean {
        return contact is ContactPointEntry && ContactPointEntry.isIdExhausted(
            contact.id
        )
    }
}
