package unnamed

import com.dortatra.wcl.URI

/**
 * @brief Class for resolving contact matches against the contact list.
 */
class ContactMatchResolver(
    representer: ContactListRepresenter,
    cache: ContactCapabilitiesCache
) : ItemSelectionController(representer, cache) {
    // region Private vars

    /**
     * @var changed, true if list items changed, else false.
     */
    var changed = false

    /** The list's filter (exclusion, capability and search rules), asked for one contact at a time. */
    val contactMatcher: ContactFilter = ContactFilter(representer, cache, emptyMap())

    // endregion

    // region Builders

    /**
     * @brief Builds a matched item.
     * @param match The item's match result.
     * @param contact The matching contact.
     * @param useSearchPrefixFilter whether to use search prefix
     * @return ListItem The contact list item implementation.
     */
    fun buildMatchedItem(
        match: ComponentBundle?,
        contact: Contact, useSearchPrefixFilter: Boolean,
    ): ContactItem {
        // Determine whether RCS is enabled.
        val isRcsEnabled = representationController.isRcsEnabled()

        // Build the matched item.
        return when {
            representationController.isListModeAllowed() -> {
                // Check which type of match.
                when {
                    match!!.entries.contains(FieldMatchResult.MatchType.MATCH_NUMBER) ->
                        itemLoader.buildContactPointItem(
                            contact,
                            match.data.numbers.first(),
                            useSearchPrefixFilter,
                            isRcsEnabled = isRcsEnabled)

                    match.entries.contains(FieldMatchResult.MatchType.MATCH_EMAIL) ->
                        itemLoader.buildContactPointItem(
                            contact,
                            match.data.emails.first(),
                            useSearchPrefixFilter,
                            isRcsEnabled = isRcsEnabled)

                    match.entries.contains(FieldMatchResult.MatchType.MATCH_ORGANIZATION) ->
                        itemLoader.buildOrganizationItem(
                            contact,
                            match.data.organizations.first(),
                            useSearchPrefixFilter,
                            isRcsEnabled = isRcsEnabled)

                    else ->
                        itemLoader.buildContactItem(
                            contact,
                            useSearchPrefixFilter,
                            isRcsEnabled)
                }
            }

            else ->
                itemLoader.buildContactItem(
                    contact,
                    useSearchPrefixFilter,
                    isRcsEnabled)
        }
    }

    /**
     * @brief Replaces the first matchable contact point item that matches the uri.
     * @param uri The match uri
     * @param list The contact list
     */
    fun replaceFirstHiddenMatch(uri: URI, list: ArrayList<BaseContactsListItem>) {
        // Walk the list contents looking for the first matching item.
        list.forEachIndexed { index, item ->
            if (item is ContactPointListItem && item.isHidden) {
                // Obtain the contact point for the item.
                when (val contactPoint = item.contactPoint) {
                    is StringValueItem, is AlphaNumeric -> {}
                    else -> {
                        // Only replace an item whose contact point matches the uri.
                        if (ContactUtils2.matchesUri(contactPoint, uri)) {
                            // Save the replace take.
                            val beforeTake = list[index]
                            val entry : ContactPointEntry = ContactPointEntry(contactPoint)
                            // Replace the item.
                            list[index] = itemLoader.buildContactPointItem(
                                entry,
                                item.contactPoint,
                                item.favorite,
                                item.isPreferred)

                            // Save the after take.
                            val afterTake = list[index]

                            // Set the changed flag if the takes are different.
                            if (!changed) {
                                changed = beforeTake != afterTake
                            }

                            // Return now.
                            return
                        }

                        // Continue processing list.
                    }
                }
            }
        }
    }

    /**
     * @brief replace the first profile item in the list when the uri is my own uri
     * @param uri The match uri
     * @param list The contact list
     * @return true if the uri is my own uri
     */
    fun replaceMatchingItem(uri: URI, list: ArrayList<BaseContactsListItem>): Boolean {
        // Check if we're searching for myself.
        if (uri == AppUtils.getMyUri()) {
            // Walk the list contents looking for the first profile item.
            list.forEachIndexed { index, item ->
                // Check if this is a profile item.
                if (item is ProfileListItem) {
                    // Save the replace take.
                    val beforeTake = list[index]

                    // Replace it with the matching profile item.
                    list[index] = when {
                        item.isMyProfile() -> itemLoader.getMyProfile()
                        else -> itemLoader.getMyselfItem()
                    }

                    // Save the after take.
                    val afterTake = list[index]

                    // Set the changed flag if the takes are different.
                    if (!changed) {
                        changed = beforeTake != afterTake
                    }

                    // We just need to return true.
                    return true
                }

                // Continue looking.
            }

            // My own uri is handled even when no profile item was found.
            return true
        }

        // Not my own uri.
        return false
    }

    // endregion

    companion object {
        /**
         * @brief Helper function for working matching contacts.
         * @param item The item to be tested for identity.
         * @param contact The contact to match against.
         * @return true if item and contact point have same identity.
         */
        fun isSameIdentity(item: BaseContactsListItem, contact: Contact) =
            item is ContactItem && item.contactId == contact.id

        /**
         * @brief Helper function for working with matching contact points.
         * @param item The object to be tested
         * @param contactPoint The contact point listitem to match against.
         * @return true if item and contact point are the same.
         */
        fun isSameContact(item: BaseContactsListItem, contactPoint: ContactPointListItem) : Boolean =
            when {
                /**
                 * If the two items are the same item, they are obviously the same.
                 */
                item == contactPoint -> true
                /**
                 * If the two items share the same identity then they probably represent the same
                 * contact point.
                 */
                item is ContactPointListItem && item.contactId == contactPoint.contactId -> true
                /**
                 * If the items have the same contact point data, then they are probably the same.
                 */
                item is ContactPointListItem &&
                        ContactUtils2.isSameContactPoint(item.contactPoint, contactPoint.contactPoint) -> true

                else -> false
            }
    }
}
