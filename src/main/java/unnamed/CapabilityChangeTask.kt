/*
 * Re-queries capabilities and presence for a set of changed peer URIs, then folds those changes
 * into the loader's current page of contact items. invoke first refreshes the info provider for
 * each phone number whose alternate URI equals a changed URI. It then reads the loader's items and
 * loading params, and if the loader has since moved to other params it buffers the URIs in
 * peerUpdateBuffer and stops. Otherwise a representer and a ContactMatchResolver work over a copy
 * of the items, and either the RCS-filter branch (adding, removing or rebuilding items) or the
 * general branch (recomputing muted, selection and mood on clones) runs. The resolver's changed
 * flag is shared by both branches and goes into the new LoadedItemsPage.
 */
package unnamed

import com.dortatra.wcl.URI
import unnamed.ScheduledMessageDialogs.toUri
import unnamed.ScheduledMessageDialogs.toUriAlt

/**
 * Runs as a zero-argument function; numbers is read by the refresh loop and by the list update,
 * and is handed whole to peerUpdateBuffer when the params are stale.
 */
class CapabilityChangeTask(private val loader: ContactsListProcessingHelper,
                           private val numbers: HashSet<URI>) : Function0<Unit> {
    override fun invoke() {
        val rcsInfoProvider = loader.rcsInfoProvider
        for (uri in numbers) {
            // Contacts are looked up by the URI's username, so every contact sharing that number
            // is visited.
            val numberToCheck = uri.username
            val contacts = ContactUtils2.getContactsForNumber(numberToCheck)
            // The numbers are collected into a set, so a phone number shared by several of those
            // contacts is fetched only once.
            val phoneNumbers = contacts.flatMapTo(mutableSetOf()) { contact ->
                contact.numbers
            }
            for (phoneNumber in phoneNumbers) {
                val subscribePeer = phoneNumber.toUriAlt()
                // Hash codes are compared first as a cheap rejection; a null subscribePeer never
                // matches, so the loop continues. Only a number that also passes equals on the
                // next line triggers the fetches.
                if (subscribePeer?.hashCode() != uri.hashCode()) continue
                if (subscribePeer == uri) {
                    rcsInfoProvider.fetchCapabilities(phoneNumber, uri)
                    rcsInfoProvider.fetchPresence(phoneNumber, uri)
                }
            }
        }
        val contactItems = loader.contactItems
        // Without a loaded page or its loading params there is nothing to update, so the task ends
        // after the fetches above.
        val items = contactItems?.items ?: return
        val currentLoadingParams = contactItems.loadingParams ?: return
        // If the list was reloaded with other params meanwhile, the changed URIs are kept in
        // peerUpdateBuffer instead of being applied to a page that is no longer current.
        if (!loader.isSameLoadingParams(currentLoadingParams)) {
            loader.peerUpdateBuffer.appendCollection(numbers)
            return
        }
        val contactListData = loader.contactListData
        val rcsInfoProvider2 = loader.rcsInfoProvider
        val contactListRepresenter =
                ContactListRepresenter(currentLoadingParams, rcsInfoProvider2, contactListData)
        val itemsMixer = ContactMatchResolver(contactListRepresenter, rcsInfoProvider2)
        // The RCS filter changes which items the list contains; any other filter only refreshes
        // fields of the items already there.
        val updatedResults: LoadedItemsPage = if (currentLoadingParams.listFilter == ContactChannel.RCS) {
            UiLog.debug("ContactListCapabilityChangeLoader",
                    "applyCapabilityChangesRcs",
                    "Applying capability changes of " + numbers.size + " numbers to the current items list")

            // Work on a copy so the loader's current page stays untouched until a new page is
            // posted.
            val updatedItems = ArrayList(items)
            var rcsPresentUpdated = false
            var changed = false

            // For each number check if we need to update any contact items in the list
            for (uri in numbers) {
                // replaceMatchingItem is called for each URI until it first returns true; the URIs
                // after that skip it.
                if (!changed) {
                    changed = itemsMixer.replaceMatchingItem(uri, updatedItems)
                }

                val number = uri.username
                val contacts = ContactUtils2.getContactsForNumber(number)
                // True when the copy holds any ContactPointListItem that is both hidden and
                // selected. In that case, or when no contact has this number, only the first
                // hidden match is replaced (the else branch at the end).
                val hasRcs = !updatedItems.isEmpty() && updatedItems.any { o ->
                    o is ContactPointListItem && o.isHidden && o.isSelected
                }
                if (contacts.isNotEmpty() && !hasRcs) {
                    // Point-level mode: entries are built from the URI itself rather than from the
                    // whole contact.
                    if (contactListRepresenter.isListModeAllowed()
                            && !contactListRepresenter.shouldShowContactList()) {
                        val uris = ListUtils2.listOf(uri)

                        val listData = contactListRepresenter.contactListData
                        val listMode = listData.actionType
                        // Decides whether the URI passes the channel filter for the current action
                        // type. The list holds only this URI and is compared by size, so the
                        // result is true only if that one URI survives filtering. With no action
                        // type, the generic capable-URI filter applies.
                        val alreadyHasAllChannels: Boolean =
                                if (listMode == null) {
                                    ChatCapabilityFilter.filterCapableUris(uris).size == uris.size
                                } else {
                                    // Some list modes accept none of the numbers
                                    val urisByFilter: List<*>? =
                                            when (listMode.ordinal) {
                                                // For action types with ordinals 6 and 7 the filter
                                                // is null, so alreadyHasAllChannels becomes false
                                                // and the existing point item is removed for each
                                                // contact.
                                                6, 7 -> null
                                                // Ordinal 26 chooses between the URI-based and the
                                                // contact-based group chat filter, depending on
                                                // includeAll.
                                                26 -> if (listData.includeAll) {
                                                    ChatCapabilityFilter.filterGroupChatUris(uris)
                                                } else {
                                                    ChatCapabilityFilter.filterGroupChatContacts(uris)
                                                }
                                                else -> ChatCapabilityFilter.filterCapableUris(uris)
                                            }

                                    urisByFilter != null && urisByFilter.size == uris.size
                                }

                        for (contact in contacts) {
                            // A URI that fails the filter only leads to removal of an equal point
                            // item that is already present; nothing is added.
                            if (!alreadyHasAllChannels) {
                                val contactPoint = ContactUtils2.toContactPoint(uri)
                                val newPointItem = ContactItemFactory.buildContactPointItem(
                                        itemsMixer.itemLoader, contact, contactPoint, false, false, false, 44)

                                if (!updatedItems.isEmpty()) {
                                    val presentAlready =
                                            updatedItems.any { o -> ContactMatchResolver.isSameContact(o, newPointItem) }
                                    if (presentAlready) {
                                        UiLog.debug("ContactListCapabilityChangeLoader",
                                                "applyCapabilityChangesRcs",
                                                "Removing item of RCS list = ${newPointItem.contactPoint}")
                                        updatedItems.remove(newPointItem)?.let { rcsPresentUpdated = true; itemsMixer.changed = true }
                                    }
                                }
                            } else {
                                // With normalized search criteria, a contact with no match for the
                                // terms is skipped, so a capability change does not widen the
                                // search results.
                                if (currentLoadingParams.searchCriteria.run {
                                            hasNormalizedCriteria()
                                                    && SearchMatcher.findMatch(
                                                            contact, null, terms, true) == null
                                        }) {
                                    continue
                                }

                                val contactPoint = ContactUtils2.toContactPoint(uri)
                                // The new point item's RCS presence flag follows whether RCS is
                                // enabled in the representer.
                                val hasRcsPresence = contactListRepresenter.isRcsEnabled()
                                val newPointItem = ContactItemFactory.buildContactPointItem(
                                        itemsMixer.itemLoader, contact, contactPoint, false, false, hasRcsPresence, 44)

                                var presentAlready = false

                                // isSameContact guards against duplicates: the item is added only
                                // if no equal entry exists yet.
                                if (!updatedItems.isEmpty()) {
                                    presentAlready =
                                            updatedItems.any { o -> ContactMatchResolver.isSameContact(o, newPointItem) }
                                }

                                if (!presentAlready) {
                                    UiLog.debug("ContactListCapabilityChangeLoader",
                                            "applyCapabilityChangesRcs",
                                            "Adding new item to RCS list = ${newPointItem.contactPoint}")
                                    updatedItems
                                            .add(newPointItem)
                                    rcsPresentUpdated = true
                                    itemsMixer.changed = true
                                }
                            }
                        }
                    } else {
                        for (contact in contacts) {
                            // Contact-level mode: a contact that passes the matcher is added or
                            // rebuilt in place, and one that fails is removed from every item
                            // holding its identity.
                            if (itemsMixer.contactMatcher.isMatchedContact(contact)) {
                                // No search term or matches the search term
                                val searchTermMatch = if (currentLoadingParams.searchCriteria.hasNormalizedCriteria()) {
                                    SearchMatcher.findMatch(
                                            contact, null, currentLoadingParams.searchCriteria.terms, true) ?: continue
                                } else {
                                    null
                                }

                                // Find all items that might contain our contact
                                val index = updatedItems.mapIndexedNotNull { index, o ->
                                    if (ContactMatchResolver.isSameIdentity(o, contact)) {
                                        index
                                    } else {
                                        null
                                    }
                                }

                                // Indices are collected before any change, so a contact already
                                // shown in several items has each of them rebuilt in place.
                                if (index.isEmpty()) {
                                    val addedItem = itemsMixer.buildMatchedItem(searchTermMatch, contact, false)
                                    UiLog.debug("ContactListCapabilityChangeLoader",
                                            "applyCapabilityChangesRcs",
                                            "Adding new item to RCS list, contactId = $addedItem")
                                    updatedItems.add(addedItem)
                                    rcsPresentUpdated = true
                                    itemsMixer.changed = true
                                } else {
                                    index.forEach {
                                        val current = updatedItems[it]
                                        // Rebuilt items keep the previous blocked state and read
                                        // flag; changed is set only if the new item differs from
                                        // the old one.
                                        updatedItems[it] = itemsMixer.buildMatchedItem(searchTermMatch, contact,
                                                (current as? ContactItem)?.blocked == true).apply { read = (current as ContactItem).read }

                                        if (current != updatedItems[it]) {
                                            itemsMixer.changed = true
                                        }
                                    }
                                }
                            } else {
                                // Find all items that might contain our contact
                                val index = updatedItems.mapIndexedNotNull { index, o ->
                                    if (ContactMatchResolver.isSameIdentity(o, contact)) {
                                        index
                                    } else null
                                }

                                // Remove from the end so the remaining indices stay valid
                                index.asReversed().forEach {
                                    UiLog.debug("ContactListCapabilityChangeLoader",
                                            "applyCapabilityChangesRcs.forEach",
                                            "Removing item of RCS list, contactId = ${contact.id}")
                                    // Each removal sets rcsPresentUpdated, so the list is
                                    // re-sorted and its selection recomputed below.
                                    updatedItems.removeAt(it)
                                    rcsPresentUpdated = true
                                    itemsMixer.changed = true
                                }
                            }
                        }
                    }
                } else {
                    // No contact has this number, or a hidden selected point item is present: only
                    // the first hidden match for the URI is replaced.
                    itemsMixer.replaceFirstHiddenMatch(uri, updatedItems)
                }
            }

            // Sorting and selection recalculation run only when an item was added or removed, not
            // when items were only rebuilt.
            if (rcsPresentUpdated) {
                ListUtils2.sortList(updatedItems, null)
                itemsMixer.updateSelection(updatedItems, true)
            }
            // The page's changed flag comes from the resolver, which this branch sets on each add,
            // removal or differing rebuild.
            LoadedItemsPage(updatedItems, currentLoadingParams, itemsMixer.changed)
        } else {
            UiLog.debug("ContactListCapabilityChangeLoader",
                    "applyCapabilityChangesGeneral",
                    "Applying capability changes of " + numbers.size + " numbers to the current items list")

            val updatedItems = ArrayList(items)
            var changed = false

            // For each number check if we need to update any contact items in the list
            for (uri in numbers) {
                // As in the RCS branch, replaceMatchingItem stops being called once it has
                // returned true.
                if (!changed) {
                    changed = itemsMixer.replaceMatchingItem(uri, updatedItems)
                }

                val number = uri.username
                val contacts = ContactUtils2.getContactsForNumber(number)
                // Numbers with no address book contact only get their first hidden match replaced.
                if (contacts.isEmpty()) {
                    itemsMixer.replaceFirstHiddenMatch(uri, updatedItems)
                    continue
                }

                for (contact in contacts) {
                    // Find all items that might contain our contact
                    val itemsWithUpdatedNumber = updatedItems.mapIndexedNotNull { index, addressBookContactOrBroadcastList ->
                        if (ContactMatchResolver.isSameIdentity(addressBookContactOrBroadcastList, contact)) {
                            index
                        } else null
                    }

                    // Each matching item is cloned, and the clone is updated and stored at the
                    // same index, which leaves current available for the comparison at the end.
                    itemsWithUpdatedNumber.forEach {
                        val current = updatedItems[it]
                        val copy = current.clone() as ContactItem

                        current.let { item ->
                            if (item is ContactPointListItem) {
                                // For a point item, muted carries RCS capability. With the contact
                                // list shown, the whole contact is checked. Otherwise the point's
                                // cached support value is used and, if none is cached,
                                // capabilities are fetched for it. With RCS off the result is
                                // false.
                                val isRcsCapable =
                                        if (contactListRepresenter.shouldShowContactList()) {
                                            contactListRepresenter.isRcsCapable(contact,
                                                    contactListRepresenter.isRcsEnabled())
                                        } else {
                                            val rcsEnabled = contactListRepresenter.isRcsEnabled()
                                            val contactPoint = item.contactPoint
                                            if (!rcsEnabled) {
                                                false
                                            } else {
                                                val pointInfoProvider = contactListRepresenter.rcsInfoProvider
                                                pointInfoProvider.supportsCache[contactPoint.value]
                                                        ?: pointInfoProvider.fetchCapabilities(contactPoint,
                                                                contactPoint.toUri())
                                            }
                                        }
                                // Selection is then recomputed from whether the point can be sent
                                // to, given that capability.
                                copy.muted = isRcsCapable

                                (copy as ContactPointListItem).isSelected = contactListRepresenter.canSendToContactPoint(
                                        item.contactPoint, isRcsCapable)
                            } else {
                                // Other items take muted from the contact-level RCS capability.
                                copy.muted = contactListRepresenter.isRcsCapable(contact,
                                        contactListRepresenter.isRcsEnabled())
                            }

                            // List items also take their secondary text from the presence mood; a
                            // null mood clears it.
                            if (copy is ContactListItem) {
                                copy.secondaryName =
                                        contactListRepresenter.getPresenceMood(
                                                contact, ServiceFeatures.isPresenceProfileEnabled())?.let { mood -> CharSequenceUiText(mood) }
                            }
                        }

                        updatedItems[it] = copy
                        // Once any item differs, changed stays true; later unchanged items cannot
                        // reset it.
                        if (!itemsMixer.changed) {
                            itemsMixer.changed = current != copy
                        }
                    }
                }
            }

            LoadedItemsPage(updatedItems, currentLoadingParams, itemsMixer.changed)
        }

        // The new page is stored and posted only if it reports more items and the loader's params
        // still equal the ones this task used; otherwise the computed page is dropped.
        if (updatedResults.hasMore
                && loader.isSameLoadingParams(currentLoadingParams)) {
            loader.contactItems = updatedResults
            loader.postNewValues(currentLoadingParams)
        }
    }
}
