package unnamed

import java.text.CollationKey

/**
 * Contact list item for the profile entry; the sort key defaults to the collation key of an empty
 * string.
 */
class ProfileListItem(
    name: ChipIcon,
    contactId: Long,
    indicator: RecyclerViewIndicator<*>?,
    /** The user's own profile row, opening the my-profile screen. */
    val isEditableContact: Boolean = false,
    isNamedGroup: Boolean = false,
    isRcsCapable: Boolean = false,
    idExhausted: Boolean = false,
    isCurrentUser: Boolean = false,
    isSelected: Boolean = false,
    presence: ChipIcon? = null,
    /** The "edit my profile" card shown while the profile has no name nor mood. */
    val isContactCard: Boolean,
    sortKey: CollationKey = ContactUtils2.collator
        .getCollationKey(""),
    isLetter: Boolean = false,
    val isPictureEmpty: Boolean = false
) : ContactListItem(
    name,
    contactId,
    false,
    indicator,
    isNamedGroup,
    isRcsCapable,
    idExhausted,
    isCurrentUser,
    isSelected,
    sortKey,
    isLetter,
    presence
) {

    /**
     * A profile row (card or full) as opposed to the "me" row of the pickers.
     */
    fun isMyProfile(): Boolean = isEditableContact || isContactCard

    /** The card shows the edit-profile icon instead of an avatar. */
    val hidden: Boolean get() = isContactCard

    /** The "me" row of the pickers is not personal: it stands for the user's first contact point. */
    val personal: Boolean get() = isMyProfile()

    /**
     * Any ProfileListItem compares equal to another one and before every other list item, keeping
     * it at the top whatever its sort key.
     */
    override fun compareTo(other: ListItem): Int {
        val compareResult =
            if (other is ProfileListItem) 0 else -1

        return compareResult
    }

    /**
     * Adds the two profile flags to the base equality; exact class matching keeps
     * subclasses unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as ProfileListItem

        if (isEditableContact != other.isEditableContact) return false
        return isContactCard == other.isContactCard
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isEditableContact.hashCode()
        result = 31 * result + isContactCard.hashCode()
        return result
    }

    /**
     * The copy passes the base item's current display flags into the constructor slots in this
     * order, together with the sort key and both profile flags.
     */
    override fun clone(): ProfileListItem {
        return ProfileListItem(
            name,
            contactId,
            avatar,
            isEditableContact,
            deleted,
            muted,
            pinned,
            archived,
            blocked,
            secondaryName,
            isContactCard,
            sortKey,
            isLetter,
            isPictureEmpty
        )
    }
}
