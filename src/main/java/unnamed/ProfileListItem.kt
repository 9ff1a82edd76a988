package unnamed

import java.text.CollationKey

/**
 * Contact list item for the profile entry; the sort key defaults to the collation key of an empty
 * string.
 */
class ProfileListItem(
    dbId: Long,
    uri: ContactAddress?,
    name: ContactName,
    displayName: ContactName?,
    private val sortCollationKey: CollationKey = ContactUtils2.collator
        .getCollationKey(""),
    bgWithSubgroups: Boolean = true,
    bgWithFirstLetter: Boolean = false,
    bgWithContacts: Boolean = false,
    numberVisibility: Boolean = false,
    bgSim1: Boolean = false,
    bgSim2: Boolean,
    bgDssv: Boolean,
    val isStarred: Boolean = false,
    val isBaseline: Boolean = false
) : ContactListItem(
    dbId,
    uri,
    name,
    displayName,
    sortCollationKey,
    false,
    bgWithSubgroups,
    bgWithFirstLetter,
    bgWithContacts,
    numberVisibility,
    bgSim1,
    bgSim2,
    false,
    bgDssv
) {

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
     * Adds the starred and baseline flags to the base equality; exact class matching keeps
     * subclasses unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as ProfileListItem

        if (isStarred != other.isStarred) return false
        return isBaseline == other.isBaseline
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isStarred.hashCode()
        result = 31 * result + isBaseline.hashCode()
        return result
    }

    /**
     * The copy passes the base item's current display flags into the constructor slots in this
     * order, together with the sort key and both profile flags.
     */
    override fun clone(): ProfileListItem {
        return ProfileListItem(
            dbId,
            uri,
            name,
            displayName,
            sortCollationKey,
            showCapabilities,
            showDisclaimer,
            showNumberDetails,
            showInitials,
            showDss,
            showDssv,
            isUplusNumber,
            isStarred,
            isBaseline
        )
    }

    override fun getSortKey(): CollationKey {
        return sortCollationKey
    }
}
