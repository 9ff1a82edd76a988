/*
 * Runs one of five jobs chosen by kind, each reading its inputs by casting data and arg to the
 * types that kind expects. Kind 0 shows an announcement and schedules its automatic hide. Kind 1
 * hands a quick-share attachment to the input form on the UI thread, and kind 2 pushes an updated
 * group chat message into every active chat list. Kind 3 does most of the work: it picks a contact
 * cache, adds volatile contacts, builds list rows and sorts them, then prepends the starred,
 * header, bots, own-contact or quick-action rows, groups the list and delivers it only while its
 * request is still current. Any other kind updates a fragment's revoked-message entries and
 * finishes the fragment once its adapter is empty.
 */
package unnamed

import android.os.Message
import androidx.core.util.Pair
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryID
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * kind selects the branch of run, and data and arg carry that branch's inputs with no static type.
 * Pairing a kind with objects of other types makes the casts in run throw ClassCastException. Any
 * kind outside 0 to 3 goes to the revoke-entry branch.
 */
class ContactListTask(
    val kind: Int,
    val data: Any,
    val arg: Any
) : Runnable
{
    override fun run() {
        when (kind) {
            // Kind 0: data is the announcement to show, and arg is the controller that owns the
            // consumer, the handler and the current announcement.
            0 -> {
                val announcement = data as AnnouncementParams
                val controller = arg as AnnouncementController
                // The interaction callback is set before show, so a clickable announcement already
                // has its click action when it appears. A null liveData skips both the callback
                // and the display.
                if (announcement.clickable) {
                    controller.consumer.liveData
                        ?.setInteractionCallback(ContactSyncAction(controller, announcement))
                }
                controller.consumer.liveData?.show(announcement)
                controller.consumer.onMessageRemoved(announcement)
                // Pending hide messages (what = 1) are cleared first, so showing a new
                // announcement does not leave an older hide timer running alongside the one
                // scheduled below.
                controller.handler.removeMessages(1)
                val current = controller.current
                // The delay comes from controller.current, not from the announcement passed in. A
                // null current or a timeout of -1 counts as permanent, and no hide is scheduled.
                if (current == null || current.timeout == -1L) {
                    UiLog.debug(
                        "AnnouncementController",
                        "scheduleRemove",
                        "Nothing to hide as current announcement is permanent"
                    )
                } else {
                    // The hide is an AnnouncementTask of kind 0 wrapped in a Message tagged what =
                    // 1, the same code removeMessages clears, so the next call can cancel it. With
                    // a timeout of 5000 it runs about 5 seconds later.
                    val message = Message.obtain(controller.handler, AnnouncementTask(0, controller, announcement))
                    message.what = 1
                    controller.handler.sendMessageDelayed(message, current.timeout)
                }
            }
            1 -> {
                // Kind 1: data is the listener whose owner fragment receives the attachment, and
                // arg is the attachment itself.
                val owner = data as QuickShareListener
                val message = arg as AttachmentItem
                val fragment = owner.owner
                // On the UI thread the attachment joins the input form, as a quick share does on
                // the composer (DispatchTask4 kind 2) and on ChatQuickShareCallback; without an
                // input form it is dropped.
                fragment.runOnUiThread(Runnable { fragment.inputFragment?.addAttachment(message, true) })
            }
            2 -> {
                // Kind 2: data is the chat list manager, and arg is the updated group chat
                // message.
                val event = data as ChatListManagerImpl
                val entries = event.chatLists
                val updatedMessage = arg as GroupChatMessage
                for (entry in entries) {
                    // Inactive chat lists are skipped and keep their old entry.
                    if (entry.active) {
                        LogHelper.debug(
                            "chatList=",
                            entry.configuration.id,
                            " | processing onEventGroupChatMessageUpdated event...",
                            "ChatListManagerImpl",
                            "onEventGroupChatMessageUpdated.runnable"
                        )
                        // updateMessageEntry returns the replaced message only when the list held
                        // it. A null result means nothing changed, so no change event is posted.
                        val oldMessage = ChatListProcessor.updateMessageEntry(entry, updatedMessage)
                        if (oldMessage != null) {
                            // Each changed list gets its own event, carrying only that one
                            // message.
                            ChatListManagerImpl.postEntriesChanged(entry, Collections.singletonList(oldMessage))
                        }
                    }
                }
            }
            3 -> {
                // Kind 3: data holds the load parameters (filter, search criteria, selected
                // points, timestamp), and arg is the helper that owns the current request, the
                // roaming utilities and the delivered result.
                val params = data as ContactsLoadingParams
                val state = arg as ContactsListProcessingHelper
                // For the BLOCKED filter, the cache holds only the contacts that match blocked
                // peers. Any other filter takes the whole contacts map from ContactManager.
                val cacheMap: HashMap<Long, Contact> = if (params.listFilter == ContactChannel.BLOCKED) {
                    val blockedIds = HashSet<Long>()
                    val blockedUris = (BlackListManager.getInstance() as BlackListChecker).getBlockedPeers()
                    // Pair of the blocked contact ids and the number of blocked URIs without a known contact
                    val blockedResult = if (blockedUris.isEmpty()) {
                        Pair(blockedIds, 0)
                    } else {
                        var missing = 0
                        for (uri in blockedUris) {
                            // A mailto URI is matched by its e-mail address, and any other URI by
                            // its username as a number. One URI may match several contacts, and
                            // all their ids are collected, with the set dropping duplicates.
                            val contacts: Set<Contact> = if (UriUtils.isMailtoUri(uri)) {
                                ContactManager.getInstance()
                                    .getContactsByKey(UriUtils.getMailFromURI(uri)) as Set<Contact>
                            } else {
                                ContactUtils2.getContactsForNumber(uri.username)
                            }
                            if (contacts.isEmpty()) {
                                // Only the first element of the pair is read below; the count of
                                // unmatched URIs is not used any further.
                                missing++
                                continue
                            }
                            for (contact in contacts) {
                                blockedIds.add(contact.id)
                            }
                        }
                        Pair(blockedIds, missing)
                    }
                    val blockedIdsFallback = blockedResult.first
                    val blockedMap = HashMap<Long, Contact>(blockedIdsFallback.size)
                    // Ids whose contact can no longer be loaded are left out, so the map can be
                    // smaller than the id set.
                    for (id in blockedIdsFallback) {
                        val contact = ContactManager.getInstance().getContactById(id)
                        if (contact != null) {
                            blockedMap[id] = contact
                        }
                    }
                    blockedMap
                } else ContactManager.getInstance().getContactsMap() as HashMap<Long, Contact>
                UiLog.debug("ContactsListProcessingHelper", "onCacheLoaded.Runnable", "Cached Contacts Size = ${cacheMap.size}")
                val contactsListRequest = state.request
                val options = state.roamingUtils
                // The representer wraps params, roaming utilities and request, and answers the
                // mode questions used below (selection mode, phones, e-mails, roaming).
                // ContactFilter applies it to the cache map and exposes contactsById, contacts,
                // the item factory and isDetailedListMode.
                val contactsFilterConfig = ContactListRepresenter(params, options, contactsListRequest)
                val contactsCache = ContactFilter(contactsFilterConfig, options, cacheMap)
                val contactsById = contactsCache.contactsById
                // The set holds the Contact values of contactsById. It is passed to addContacts
                // together with the contacts collection.
                val contactsCacheIds = contactsById.values.toSet()
                val contacts = contactsCache.contacts
                contactsCache.addContacts(contactsCacheIds, contacts)
                // Volatile contacts stand for points with no stored contact. The set stays null
                // unless the request includes them and the list is either managing blocked
                // contacts or in selection mode.
                val phoneContacts: HashSet<Contact>? = if (contactsListRequest.includeVolatileContacts) {
                    if (contactsListRequest.listMode == ContactsListMode.MANAGE_BLOCKED_CONTACTS) {
                        val lookupContacts = HashSet<Contact>()
                        val uris = (BlackListManager.getInstance() as BlackListChecker).getBlockedPeers()
                        if (uris.isNotEmpty()) {
                            for (uri in uris) {
                                // Only blocked URIs with no matching stored contact become
                                // volatile entries, so blocked peers that already have a stored
                                // contact are not added again here.
                                if (ContactUtils2.findContactByUri(uri) == null) {
                                    val result = ContactUtils2.toContactPoint(uri)
                                    lookupContacts.add(VolatileContact(result))
                                }
                            }
                        }
                        lookupContacts
                    } else if (contactsFilterConfig.isSelectionMode()) {
                        val accounts = HashSet<Contact>()
                        // Selected points come from the load params plus the request's permanent
                        // selection. A point that already belongs to a stored contact is skipped
                        // here.
                        val selectedPoints = params.contactPointSelected +
                                contactsListRequest.permanentSelectedContactPoints
                        for (contact in selectedPoints) {
                            if (contact is PhoneNumber) {
                                if (ContactUtils2.findContactByNumber(contact.value) == null) {
                                    accounts.add(VolatileContact(contact))
                                }
                            } else if (contact is Email) {
                                if (ContactManager.getInstance().getContactByKey(contact.value) == null) {
                                    accounts.add(VolatileContact(contact))
                                }
                            } else if (contact is UriContactPoint) {
                                // A URI point counts only when it yields a URI and that URI finds
                                // no contact. AlphaNumeric points are added with no lookup, and
                                // points of any other type are not added.
                                val uri = ContactsUriCache.getUri(contact)
                                if (uri != null && ContactUtils2.findContactByUri(uri) == null) {
                                    accounts.add(VolatileContact(contact))
                                }
                            } else if (contact is AlphaNumeric) {
                                accounts.add(VolatileContact(contact))
                            }
                        }
                        // The search text is normalized before it is tested as a phone number or
                        // e-mail URI.
                        val iuri = TextNormalizer.normalize(1, params.searchCriteria.criteria)
                        // The typed number or e-mail only becomes an entry when no listed contact has it already
                        val defaultAccount: ContactPoint? = when {
                            UriUtils.isPhoneNumberUri(iuri) -> {
                                val point = PhoneNumber(iuri, 0)
                                point.takeIf {
                                    // Both the cached contacts and the volatile ones just
                                    // collected are compared with isSameContactPoint, so typing a
                                    // number that a listed contact already has yields null.
                                    contacts.union(accounts).none { contact ->
                                        contact.numbers.any { ContactUtils2.isSameContactPoint(point, it) }
                                    }
                                }
                            }
                            UriUtils.isMailUri(iuri) -> {
                                val point = Email(iuri)
                                point.takeIf {
                                    contacts.union(accounts).none { contact ->
                                        contact.emails.any { ContactUtils2.isSameContactPoint(point, it) }
                                    }
                                }
                            }
                            else -> null
                        }
                        // A typed point that is also in the selection is skipped, because the
                        // selection loop above has already considered it.
                        if (defaultAccount != null && defaultAccount !in selectedPoints) {
                            // The shared static counter is advanced before use, so each contact
                            // made here takes the next id. At Long.MAX_VALUE the counter is set
                            // back to 2147483647 and counts up from there.
                            VolatileContact.idCounter += 1L
                            if (VolatileContact.idCounter == Long.MAX_VALUE) {
                                VolatileContact.idCounter = 2147483647L
                            }
                            val newContact = VolatileContact(VolatileContact.idCounter)
                            newContact.setContactPoint(defaultAccount)
                            newContact.updateDisplayNames("", "\u0000", "", "\u0000")
                            accounts.add(newContact)
                        }
                        accounts
                    } else {
                        null
                    }
                } else null
                if (phoneContacts != null) {
                    contactsCache.addContacts(phoneContacts, contacts)
                }
                // Start time for the debug log that reports how long building and sorting the rows
                // took.
                val startTimestamp = System.currentTimeMillis()
                UiLog.debug("ContactListItemsLoader", "getContactListItems", "Sorting contacts by name")
                // entries collects the rows of whichever branch below runs. items receives them,
                // and later also the rows inserted at the front.
                val items = ArrayList<BaseContactsListItem>()
                val entries = ArrayList<BaseContactsListItem>()
                val listFilter = contactsFilterConfig.params
                val countryFilter = listFilter.listType
                val showContacts = contactsFilterConfig.request
                val isDetailedListMode = contactsCache.isDetailedListMode
                // Entries are built in one of three ways: the BLOCKED list type lists only blocked
                // points, a phone list lists contact points, and any other list gets one row per
                // contact.
                if (countryFilter == ContactListType.BLOCKED) {
                    // Every number whose URI is blocked gets a row, and numbers without a URI are
                    // skipped. Service numbers become chatbot rows, and other numbers become
                    // contact point rows with the roaming state.
                    for (contact in contacts) {
                        for (phoneNumber in contact.numbers) {
                            val uri = ContactsUriCache.getUri(phoneNumber) ?: continue
                            if ((BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
                                if (ServiceNumbers.isServiceNumber(uri)) {
                                    entries.add(ContactItemFactory.ContactTextUtils.createChatbotItem(uri, "", true, 0))
                                } else {
                                    val isRoaming = contactsFilterConfig.isInRoaming(contact, isDetailedListMode)
                                    entries.add(
                                        contactsCache.itemFactory.createContactPointItem(
                                            contact, phoneNumber, false, true, isRoaming
                                        )
                                    )
                                }
                            }
                        }
                        val emailIterator = contact.emails.iterator()
                        // The loop adds a row for each blocked e-mail and stops at the first
                        // e-mail that is not blocked.
                        while (true) {
                            if (!emailIterator.hasNext()) {
                                // Volatile contacts and tandem ids are only handled when every e-mail was blocked
                                if (contact is VolatileContact) {
                                    val volatileType = contact.volatileType
                                    if (volatileType == 3) {
                                        val uri = ContactsUriCache.getUri(contact.getVolatileContactPoint())
                                        if (uri != null) {
                                            entries.add(ContactItemFactory.ContactTextUtils.createChatbotItem(uri, "", true, 0))
                                        }
                                    } else if (volatileType == 4) {
                                        val address = (contact.getVolatileContactPoint() as AlphaNumeric).uri.username!!
                                        val firstName = CharSequenceUiText(address)
                                        val lastName = contact.id
                                        val point = contact.getVolatileContactPoint()
                                        val collationKey = ContactUtils2.collator.getCollationKey(ChatHelper.toCollationSortKey(address))
                                        val isLetter = address.isNotEmpty() && Character.isLetter(address[0])
                                        entries.add(
                                            contactsCache.itemFactory.createContactPointItem(contact, point, false, true, false)
                                        )
                                    }
                                }
                                // Tandem ids are listed only for a contact with no numbers and no
                                // other points, and only when the stored contact with that id is a
                                // tandem contact. Each tandem id then gets its own row.
                                if (contact.tandemIdCount() > 0 && contact.numbers.size <= 0 && contact.otherPointCount() <= 0) {
                                    val cachedContact = ContactManager.getInstance().getContactById(contact.id)
                                    if (cachedContact != null && ContactFilters.isTandem(cachedContact)) {
                                        for (tandemId in contact.tandemIds) {
                                            entries.add(
                                                contactsCache.itemFactory.createTandemIdItem(
                                                    contact, tandemId, false, true, false
                                                )
                                            )
                                        }
                                    }
                                }
                                break
                            }
                            val email = emailIterator.next()
                            val uri = ContactsUriCache.getUri(email)
                            if (uri != null && (BlackListManager.getInstance() as BlackListChecker).isBlocked(uri)) {
                                val isRoaming = contactsFilterConfig.isInRoaming(contact, isDetailedListMode)
                                entries.add(
                                    contactsCache.itemFactory.createContactPointItem(
                                        contact, email, false, true, isRoaming
                                    )
                                )
                                continue
                            }
                            // At the first unblocked e-mail, a tandem contact gets one row for it
                            // unless a blocked row for this contact id is already in entries. The
                            // loop stops either way.
                            val cachedContact = ContactManager.getInstance().getContactById(contact.id)
                            val isTandem = cachedContact != null && ContactFilters.isTandem(cachedContact)
                            if (isTandem && entries.none {
                                    (it is ContactItem || it is ContactPointListItem) &&
                                            // ContactItem.blocked holds the factory's isSelected value
                                            (it as ContactItem).blocked &&
                                            (it as ContactItem).contactId == contact.id
                                }
                            ) {
                                val isRoaming = contactsFilterConfig.isInRoaming(contact, isDetailedListMode)
                                entries.add(
                                    contactsCache.itemFactory.createContactPointItem(
                                        contact, email, false, true, isRoaming
                                    )
                                )
                            }
                            break
                        }
                    }
                } else if (contactsFilterConfig.isShowPhones()) {
                    // With empty contacts included, flag starts with all contacts and loses each
                    // one that gets a row. What remains are the contacts still without any row,
                    // for the final pass.
                    val flag = if (listFilter.searchFilter.includeEmptyContacts) {
                        HashSet(contacts)
                    } else {
                        HashSet<Contact>()
                    }
                    val isRoamingEnabled = contactsFilterConfig.isInRoamingMode()
                    val isRoamingMode = contactsFilterConfig.isRoamingMode()
                    val roamingUtils = contactsFilterConfig.roamingUtils
                    if (isRoamingMode) {
                        ThreadGuard.check()
                        for (contact in contacts) {
                            // The contact-level roaming state is used when roaming is enabled and
                            // the contact is not volatile. getValue throws for a missing id, and
                            // volatile contacts do not reach that call.
                            val isRoamingFlag = if (isRoamingEnabled && contact !is VolatileContact) {
                                contactsFilterConfig.isInRoaming(contactsById.getValue(contact.id), isDetailedListMode)
                            } else {
                                null
                            }
                            for (phoneNumber in contact.numbers) {
                                // Roaming for a point: the contact-level value when there is one,
                                // false outside the detailed list mode, otherwise the value cached
                                // under the point's string, and if that is absent a direct
                                // isRoaming lookup.
                                val isRoaming = when {
                                    isRoamingFlag != null -> isRoamingFlag
                                    !isDetailedListMode -> false
                                    else -> roamingUtils.cache[phoneNumber.value]
                                        ?: roamingUtils.isRoaming(phoneNumber, ContactsUriCache.getUri(phoneNumber))
                                }
                                entries.add(
                                    contactsCache.itemFactory.createContactPointEntry(
                                        contact, phoneNumber, false, false, isRoaming, false
                                    )
                                )
                                flag.remove(contact)
                            }
                        }
                    }
                    if (contactsFilterConfig.isShowEmails()) {
                        ThreadGuard.check()
                        for (contact in contacts) {
                            val isRoamingFlag = if (isRoamingEnabled && contact !is VolatileContact) {
                                contactsFilterConfig.isInRoaming(contactsById.getValue(contact.id), isDetailedListMode)
                            } else {
                                null
                            }
                            for (email in contact.emails) {
                                val isRoaming = when {
                                    isRoamingFlag != null -> isRoamingFlag
                                    !isDetailedListMode -> false
                                    else -> roamingUtils.cache[email.value]
                                        ?: roamingUtils.isRoaming(email, ContactsUriCache.getUri(email))
                                }
                                entries.add(
                                    contactsCache.itemFactory.createContactPointEntry(
                                        contact, email, false, false, isRoaming, false
                                    )
                                )
                                flag.remove(contact)
                            }
                        }
                    }
                    // Tandem rows appear outside selection mode, or when picking a contact point
                    // with bit value 8 set in the request flags. Only the first tandem id of a
                    // contact is listed.
                    if (!contactsFilterConfig.isSelectionMode() ||
                        showContacts.listMode == ContactsListMode.PICK_CONTACT_POINT &&
                        BitUtils.hasFlag(showContacts.flags, 8L)
                    ) {
                        ThreadGuard.check()
                        for (contact in contacts) {
                            // Here the roaming state is simply false when roaming is not enabled,
                            // with no per-point lookup.
                            val isRoaming = isRoamingEnabled &&
                                    contactsFilterConfig.isInRoaming(contactsById.getValue(contact.id), isDetailedListMode)
                            if (contact.tandemIdCount() > 0) {
                                val tandemId = contact.tandemIds[0]
                                entries.add(
                                    contactsCache.itemFactory.createTandemIdItem(
                                        contact, tandemId, false, false, isRoaming
                                    )
                                )
                                flag.remove(contact)
                            }
                        }
                    }
                    if (listFilter.searchFilter.includeEmptyContacts) {
                        ThreadGuard.check()
                        // Only contacts still in flag that have neither numbers nor e-mails get a
                        // plain contact row. For example, a contact with one e-mail while e-mails
                        // are hidden stays in flag but is skipped here.
                        for (contact in flag) {
                            if (contact.numbers.isNotEmpty() || contact.emails.isNotEmpty()) {
                                continue
                            }
                            val isRoaming = contactsFilterConfig.isInRoaming(contactsById.getValue(contact.id), isDetailedListMode)
                            entries.add(
                                contactsCache.itemFactory.createContactItem(contact, false, isRoaming, null)
                            )
                        }
                    }
                } else {
                    ThreadGuard.check()
                    // Each contact gets one row, with the subtitle chosen by subtitleFor using the
                    // status-info feature switch.
                    val isInRoamingMode = ServiceFeatures.isStatusInfoEnabled()
                    for (contact in contacts) {
                        val isRoaming = contactsFilterConfig.isInRoaming(contact, isDetailedListMode)
                        val subtitle = contactsFilterConfig.subtitleFor(contact, isInRoamingMode)
                        entries.add(
                            contactsCache.itemFactory.createContactEntry(contact, false, isRoaming, false, subtitle)
                        )
                    }
                }
                // Only the rows built above are sorted. The starred, header, bots and own-contact
                // rows are inserted afterwards at fixed places.
                items.addAll(entries)
                ListUtils2.sortList(items, null)
                // The logged count is contacts.size, not the number of rows.
                UiLog.debug(
                    "ContactListItemsLoader", "getContactListItems", "${contacts.size} items sorted in ${(System.currentTimeMillis() - startTimestamp)} millisecons"
                )
                val searchFilter = listFilter.searchFilter
                // Starred rows on top are added only outside the BLOCKED list type and only while
                // no search is active.
                if (listFilter.listType != ContactListType.BLOCKED && !searchFilter.isActive()) {
                    val modeOrdinal = showContacts.listMode.ordinal
                    // Starred contacts are not added on top for the list mode with ordinal 1
                    if (modeOrdinal != 1) {
                        val startItems = ArrayList<BaseContactsListItem>()
                        // Rows for starred contacts are built only for ordinals 0, 2 and 3. For
                        // other ordinals startItems stays empty, and the insert below adds
                        // nothing.
                        if (modeOrdinal == 0 || modeOrdinal == 2 || modeOrdinal == 3) {
                            val isShowPhones = contactsFilterConfig.isShowPhones()
                            val isShowNumbers = contactsFilterConfig.isRoamingMode()
                            val isShowEmails = contactsFilterConfig.isShowEmails()
                            for (contact in contacts) {
                                if (!contact.isStarred) {
                                    continue
                                }
                                // In phone lists, a starred contact gives one favourite row per
                                // number (when isRoamingMode() is true) and one per e-mail (when
                                // e-mails are shown). Otherwise it gives one favourite contact
                                // row.
                                if (isShowPhones) {
                                    if (isShowNumbers) {
                                        for (phoneNumber in contact.numbers) {
                                            startItems.add(
                                                contactsCache.itemFactory.createContactPointItem(
                                                    contact, phoneNumber, true, false, false
                                                )
                                            )
                                        }
                                    }
                                    if (isShowEmails) {
                                        for (email in contact.emails) {
                                            startItems.add(
                                                contactsCache.itemFactory.createContactPointItem(
                                                    contact, email, true, false, false
                                                )
                                            )
                                        }
                                    }
                                    continue
                                }
                                startItems.add(contactsCache.itemFactory.createContactItem(contact, true, false, null))
                            }
                        }
                        ListUtils2.sortList(startItems, null)
                        // Starred rows go just after the leading favourite ContactItems, so with
                        // items [fav, fav, plain] they are inserted at index 2. If no item
                        // qualifies (all favourites, or an empty list), indexOfFirst gives -1 and
                        // they go to index 0.
                        items.indexOfFirst { !(it is ContactItem && it.favorite) }
                            .let { if (it != -1) it else 0 }
                            .let { items.addAll(it, startItems) }
                    }
                }

                // Every insert from here on goes to index 0. The final top order is therefore own
                // contact or quick action, then the bots heading, then these header rows (one per
                // number of each starred header contact), then the rest.
                items.addAll(0, showContacts.headerContactsItems
                    .filter { it.isStarred }
                    .flatMap { contact -> contact.numbers.map {
                        contactsCache.itemFactory.createContactPointItem(contact, it, true, false, false)
                    } })

                // The bots heading needs no active search, a bots entry other than NONE, bots
                // enabled, and the feature for that entry type. Any other entry type gives false.
                val isShowGuestSection = !searchFilter.isActive()
                        && showContacts.botsEntry != BotsEntryType.NONE
                        && ServiceFeatures.isBotsEnabled()
                        && when (showContacts.botsEntry) {
                    BotsEntryType.OPEN_STORE_MY_BOTS -> ServiceFeatures.isMyBotsEnabled()
                    BotsEntryType.OPEN_STORE -> ServiceFeatures.isChatbotStoreEnabled()
                    else -> false
                }

                if (isShowGuestSection) {
                    // The heading text is chosen from the factory's own request, not from
                    // showContacts.
                    val resId = if (contactsCache.itemFactory.config.request.botsEntry == BotsEntryType.OPEN_STORE_MY_BOTS)
                        R.string.bots_and_brands_my_bots
                    else
                        R.string.bots_and_brands_pick_bots
                    items.add(0, CollatedName(StringResUiText(resId)))
                }
                if (showContacts.showOwnContact) {
                    val accountSection = ContactUtils2.getMyContact()
                    // The own contact is shown only when it has at least one number and either no
                    // search is active or it matches the query.
                    if (accountSection.numbers.size > 0 && (!searchFilter.isActive()
                            || SearchMatcher.findMatch(accountSection, null, searchFilter.queryTerm(), true) != null)
                    ) {
                        items.add(0, contactsCache.itemFactory.createOwnContactItem())
                    }
                } else if (showContacts.showQuickAction && ServiceFeatures.isStatusInfoEnabled() && !searchFilter.isActive()) {
                    items.add(0, contactsCache.itemFactory.createQuickActionItem())
                }
                // Grouping runs after all inserts, so the top rows are included in it.
                contactsCache.applyGrouping(items, false)
                val contactsList = LoadedItems(items, listFilter)
                UiLog.debug(
                    "ContactsListProcessingHelper",
                    "onCacheLoaded.Runnable",
                    "Sending load list results. time=${System.currentTimeMillis() - params.timestamp}ms"
                )
                // Results of a request that is no longer current are dropped, so an older load
                // that finishes late does not replace the result of a newer one.
                if (state.isCurrentRequest(params)) {
                    state.result = contactsList
                    state.deliverResult(params)
                }
            }
            else -> {
                // Any other kind: data is the fragment that lists revoke entries, and arg is the
                // chat message whose revoke state changed.
                val fragment = data as BaseRevokeEntriesFragment
                val updatedMessageEntry = arg as ChatMessage
                UiLog.debug(fragment.logTag,
                    "updateRevokeMessageEntry",
                    DebugStrings.chatMessageToString(updatedMessageEntry))
                val historyEntries = fragment.entries
                // With no entries at all, nothing is added, even for a revoked message; only the
                // empty-adapter check below runs.
                if (!ListUtils2.isNullOrEmpty(historyEntries)) {
                    var messageRevokedEntryFound = false
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so the list may change
                    // during the loop without ConcurrentModificationException. The cast throws if
                    // entries is another list type.
                    for (entry in historyEntries as CopyOnWriteArrayList<ItemBase<*>>) {
                        if (entry.historyId.entryId != updatedMessageEntry.id) continue
                        messageRevokedEntryFound = true
                        // A matching entry is removed once its message is no longer revoked, and a
                        // revoked match is kept as it is. Only the first match is handled.
                        if (!RevocationDefaults.isRevoked(updatedMessageEntry))
                            fragment.removeEntry(entry)
                        break
                    }
                    // A revoked message with no entry gets a new one, keyed by its id and holding
                    // its content and history timestamp, but only while revoke history is enabled.
                    if (!messageRevokedEntryFound && RevocationDefaults.isRevoked(updatedMessageEntry) && ServiceFeatures.isRevokeHistoryEnabled()) {
                        val newEntry = RevokeEntryItem<RevokeEntryItem.RevokeEntryHolder>(
                            HistoryID(1, updatedMessageEntry.id), ArrayList(), updatedMessageEntry.historyTimestamp)
                        newEntry.text = updatedMessageEntry.content
                        fragment.addEntry(newEntry)
                    }
                }
                // This check runs on every path, so removing the last entry finishes the fragment
                // if it is attached.
                if (fragment.isAdapterEmpty())
                    fragment.finishIfAttached()
            }
        }
    }
}
