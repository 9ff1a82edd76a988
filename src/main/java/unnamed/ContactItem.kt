package unnamed

abstract class ContactItem(
    name: ChipIcon,
    /** Id of the contact this row shows (Contact.id).  */
    val contactId: Long,
    /** True if this item is a favorite.  */
    var favorite: Boolean,
    val avatar: RecyclerViewIndicator<*>?,
    /** True if this item has been read.  */
    var read: Boolean,
    /** If true, this contact has been deleted.  */
    val deleted: Boolean,
    /** Whether the item is muted.  */
    var muted: Boolean,
    val pinned: Boolean,
    var archived: Boolean,
    /** True if this item is from someone who is blocked.  */
    var blocked: Boolean
) : BaseContactsListItem(name), ReadableSource, ListItem {

    /**
     * Sort order: pinned first, then favorites, then ContactUtils2.compareItems; collated names and
     * profile items always precede this item.
     */
    override fun compareTo(other: ListItem): Int {
        when (other) {
            is CollatedName,
            is ProfileListItem -> {
                return 1 // move this item after others
            }
            is ContactRowItem -> {
                // Pinned items and favorites always appear before contacts
                if (pinned || this.favorite) {
                    return -1
                }
                // Neither pinned nor favorite here, so the shared contact ordering decides.
                return ContactUtils2.compareItems(this, other)
            }
            is ContactItem -> {
                // Sort pinned as always first
                if (pinned != other.pinned) {
                    // A pinned difference decides alone; favorites are compared only when both
                    // share the same pinned state.
                    return if (pinned) -1 else 1
                } else if (this.favorite != other.favorite) {
                    return if (this.favorite) -1 else 1
                }
                return ContactUtils2.compareItems(this, other)
            }
            else -> {
                // Unknown ListItem types are reported instead of thrown, and this item then sorts
                // before them.
                UiLog.reportAssertException(UnsupportedOperationException(
                    "Don't know how to compare ${javaClass.simpleName} to ${other.javaClass.simpleName}. Did you add a new ${ListItem::class.java.simpleName} implementation?"
                ))
                return -1
            }
        }
    }

    /**
     * Requires the exact same runtime class plus equal superclass state, so different subclasses
     * are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ContactItem

        if (contactId != other.contactId) return false
        if (favorite != other.favorite) return false
        if (avatar != other.avatar) return false
        if (read != other.read) return false
        if (deleted != other.deleted) return false
        if (muted != other.muted) return false
        if (pinned != other.pinned) return false
        if (archived != other.archived) return false
        if (blocked != other.blocked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + contactId.hashCode()
        result = 31 * result + favorite.hashCode()
        // Only the avatar's indicator feeds the hash; a null avatar or indicator contributes 0.
        result = 31 * result + (avatar?.indicator?.hashCode() ?: 0)
        result = 31 * result + read.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + muted.hashCode()
        result = 31 * result + pinned.hashCode()
        result = 31 * result + archived.hashCode()
        result = 31 * result + blocked.hashCode()
        return result
    }

    /**
     * Rows of entries whose id is exhausted (typed or unknown contact points, held in pinned) get
     * no section mark: the factory builds them unselectable, and ItemSelectionController keeps
     * them so.
     */
    val skipSelection: Boolean get() = pinned

    /**
     * Active state mirrors the read flag, so marking an item read makes it active.
     */
    override fun isActive(): Boolean = read

    override fun createRequest() = avatar
}
