package unnamed

import java.text.CollationKey

/**
 * Row of one address book contact in the contacts list and the pickers, built by
 * ContactItemFactory.createContactItem: the contact's flags (ContactItem), its sort key and the
 * presence mood shown under the name.
 */
open class ContactListItem(
    name: ChipIcon,
    contactId: Long,
    isStandardGroupable: Boolean,
    indicator: RecyclerViewIndicator<*>?,
    isNamedGroup: Boolean,
    isRcsCapable: Boolean,
    idExhausted: Boolean,
    isCurrentUser: Boolean,
    isSelected: Boolean,
    /** Collation key of the shown name; the list sorts by it. */
    val sortKey: CollationKey,
    /** True if the shown name starts with a letter; other names sort after those. */
    val isLetter: Boolean,
    presence: ChipIcon?,
    /** The factory leaves it at true; ItemSelectionController sets it once the list is sorted. */
    isSelectable: Boolean = true
) : ContactItem(
    name,
    contactId,
    isStandardGroupable,
    indicator,
    isSelectable,
    isNamedGroup,
    isRcsCapable,
    idExhausted,
    isCurrentUser,
    isSelected
) {

    /** The presence mood shown as the row's second line; null hides that line. */
    var secondaryName: ChipIcon? = presence

    override fun isSortable(): Boolean = isLetter

    override fun getCollationKey(): CollationKey = sortKey

    /**
     * Adds the sort key, the letter flag and the mood to ContactItem's equality, so a changed mood
     * makes the list rebind the row.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ContactListItem

        if (sortKey != other.sortKey) return false
        if (isLetter != other.isLetter) return false
        if (secondaryName != other.secondaryName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + isLetter.hashCode()
        result = 31 * result + (secondaryName?.hashCode() ?: 0)
        return result
    }
}
