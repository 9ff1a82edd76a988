package unnamed

import java.text.CollationKey

/**
 * Search result row of a contact found by its organization, built by
 * ContactItemFactory.buildOrganizationItem: the contact's flags (ContactItem), its sort key and
 * the matched organization, shown as the row's extra info.
 */
class ContactOrganizationItem(
    name: ChipIcon,
    contactId: Long,
    isStandardGroupable: Boolean,
    indicator: RecyclerViewIndicator<*>?,
    isSelectable: Boolean,
    isNamedGroup: Boolean,
    isRcsCapable: Boolean,
    idExhausted: Boolean,
    isCurrentUser: Boolean,
    isSelected: Boolean,
    /** Collation key of the shown name; the list sorts by it. */
    val sortKey: CollationKey,
    /** True if the shown name starts with a letter; other names sort after those. */
    val isLetter: Boolean,
    val isRcsEnabled: Boolean,
    /** The organization that matched the search. */
    val organization: String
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

    override fun isSortable(): Boolean = isLetter

    override fun getCollationKey(): CollationKey = sortKey

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ContactOrganizationItem

        if (sortKey != other.sortKey) return false
        if (isLetter != other.isLetter) return false
        if (isRcsEnabled != other.isRcsEnabled) return false
        if (organization != other.organization) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + isLetter.hashCode()
        result = 31 * result + isRcsEnabled.hashCode()
        result = 31 * result + organization.hashCode()
        return result
    }
}
