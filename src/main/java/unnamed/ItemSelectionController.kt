package unnamed

abstract class ItemSelectionController(
    val representationController: ContactListRepresenter,
    val rcsInfoProvider: ContactCapabilitiesCache
) {
    val itemLoader = ContactItemFactory(representationController, ContactUtils2.getMode1Setting())

    /**
     * @param items ArrayList<BaseContactsListItem>: List of items to be updated
     * @param replaceListItem Boolean: True to replace the items in the passed array, False to just set selection
     */
    fun updateSelection(items: ArrayList<BaseContactsListItem>, replaceListItem: Boolean) {
        // With selection off, every contact item is cleared in place, even when replaceListItem is
        // true.
        if (!representationController.contactListData.selectionEnabled) {
            for (item in items) {
                if (item is ContactItem) {
                    item.read = false
                }
            }
            return
        }

        // Indicators already given a selected item; any later item with the same indicator is left
        // unselected, so each indicator selects at most one item.
        val avatars = ArrayList<RecyclerViewIndicator<*>>()
        var previousAvatar: RecyclerViewIndicator<*>? = null
        val itemCount = items.size

        for (i in 0 until itemCount) {
            val listItem = items[i]
            if (listItem is ContactItem) {
                val contactItem = listItem
                val avatar = contactItem.avatar
                if (avatar != null) {
                    // Items marked skipSelection are unselected and do not count as the previous
                    // indicator.
                    if (contactItem.skipSelection) {
                        setItemSelected(false, contactItem, items, i, replaceListItem)
                    } else if (avatars.contains(avatar)) {
                        setItemSelected(false, contactItem, items, i, replaceListItem)
                    } else {
                        val prevIndicator = previousAvatar?.indicator
                        val currentIndicator = avatar.indicator
                        if (currentIndicator is CharSequenceUiText && prevIndicator is CharSequenceUiText) {
                            val currentHeader = currentIndicator.textContent.toString()
                            val prevHeader = prevIndicator.textContent.toString()
                            // Two items in a row whose header labels compare equal under the
                            // collator count as one section, so only the first is selected; the
                            // skipped item does not become previous.
                            if (ContactUtils2.collator.compare(currentHeader, prevHeader) == 0) {
                                setItemSelected(false, contactItem, items, i, replaceListItem)
                                continue
                            }
                        }
                        setItemSelected(true, contactItem, items, i, replaceListItem)
                        avatars.add(avatar)
                        previousAvatar = avatar
                    }
                }
            }
        }
    }

    companion object {
        /**
         * @param selected Boolean: True for selected, False for non-selected
         * @param item ContactItem: Item to be un/selected
         * @param items ArrayList<BaseContactsListItem>: Reference to the item array
         * @param idx Int: Index of the item in the array
         * @param replaceListItem Boolean: True to replace the item in the passed array, False to just set selection
         */
        @JvmStatic
        fun setItemSelected(
            selected: Boolean,
            item: ContactItem,
            items: ArrayList<BaseContactsListItem>,
            idx: Int,
            replaceListItem: Boolean
        ) {
            var selectedItem = item
            // Items are cloned only when the state really changes, so unchanged entries keep their
            // identity in the list.
            if (replaceListItem && selectedItem.read != selected) {
                selectedItem = selectedItem.clone() as ContactItem
                items[idx] = selectedItem
                selectedItem = items[idx] as ContactItem
            }
            // When nothing was replaced, the original item is changed in place.
            selectedItem.read = selected
        }
    }
}
