/*
 * A contact list row for one contact point. It adds a collation key for sorting and preferred,
 * hidden and selected flags on top of ContactItem's ten fields. The secondary constructor fills
 * most ContactItem fields with fixed defaults and can force isPreferred off through a bit in
 * flags. clone rebuilds an item from the inherited properties and this class's fields. equals and
 * hashCode extend the superclass's versions. isSortable, getCollationKey and isChecked expose
 * isPrimary, sortKey and isPreferred respectively.
 */
package unnamed

import java.text.CollationKey

class ContactPointListItem(
    name: ChipIcon,
    id: Long,
    iconRotation: Boolean,
    badge2Icon: RecyclerViewIndicator<*>?,
    iconTint: Boolean,
    iconHeight: Boolean,
    iconWidth: Boolean,
    flag: Boolean,
    generation: Boolean,
    line2: Boolean,
    sortCollationKey: CollationKey,
    isPrimary: Boolean,
    contactPoint: ContactPoint,
    isPreferred: Boolean,
    label: ChipIcon?,
    isHidden: Boolean,
    isSelected: Boolean
) :
    ContactItem(
        name,
        id,
        iconRotation,
        badge2Icon,
        iconTint,
        iconHeight,
        iconWidth,
        flag,
        generation,
        line2
    ), BlockableContact {

    /**
     * The contact point sort key
     */
    private val sortKey: CollationKey = sortCollationKey

    /**
     * Only primary points are sortable, because isSortable returns this value.
     */
    val isPrimary: Boolean = isPrimary

    /**
     * The contact point associated with this ListItem
     */
    @JvmField val contactPoint: ContactPoint = contactPoint

    /**
     * Whether or not this number is preferred for a contact
     */
    var isPreferred: Boolean = isPreferred

    /**
     * The custom label associated to the contact associated with this item.
     */
    val label: ChipIcon? = label

    /**
     * Compared in equals and hashed in hashCode. The secondary constructor always passes false.
     */
    val isHidden: Boolean = isHidden

    /**
     * Mutable and part of equals and hashCode, so toggling it changes the hash. An item must not
     * be toggled while it is stored in a hash-based collection.
     */
    var isSelected: Boolean = isSelected

    /**
     * Fixes iconTint to true and the other ContactItem flags except flag to false, with no badge
     * and no label. Example: flags = 0x2001 has bit 0x2000 set, so isPreferred is false even when
     * preferred is true, while flags = 0 keeps preferred.
     */
    constructor(
        contactHeader: CharSequenceUiText,
        num: Long,
        flag: Boolean,
        sortKey: CollationKey,
        isPrimary: Boolean,
        contactPoint: ContactPoint,
        preferred: Boolean,
        flags: Int = 0
    ) : this(
        name = contactHeader,
        id = num,
        iconRotation = false,
        badge2Icon = null,
        iconTint = true,
        iconHeight = false,
        iconWidth = false,
        flag = flag,
        generation = false,
        line2 = false,
        sortCollationKey = sortKey,
        isPrimary = isPrimary,
        contactPoint = contactPoint,
        // bit 0x2000 of flags falls back to not preferred
        isPreferred = if ((flags and 0x2000) != 0) false else preferred,
        label = null,
        isHidden = false,
        isSelected = false
    )


    /**
     * Each constructor argument comes from a differently named inherited property (contactId to
     * id, favorite to iconRotation, and so on). A change in ContactItem's parameter order must be
     * mirrored here. The copy shares contactPoint, label and sortKey with the original.
     */
    override fun clone(): ContactPointListItem {
        return ContactPointListItem(
            name = this.name,
            id = this.contactId,
            iconRotation = this.favorite,
            badge2Icon = this.avatar,
            iconTint = this.read,
            iconHeight = this.deleted,
            iconWidth = this.muted,
            flag = this.pinned,
            generation = this.archived,
            line2 = this.blocked,
            sortCollationKey = this.sortKey,
            isPrimary = this.isPrimary,
            contactPoint = this.contactPoint,
            isPreferred = this.isPreferred,
            label = this.label,
            isHidden = this.isHidden,
            isSelected = this.isSelected
        )
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a
     * ContactPointListItem. isPrimary and sortKey are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ContactPointListItem

        if (isPreferred != other.isPreferred) return false
        if (label != other.label) return false
        if (isHidden != other.isHidden) return false
        // Contact points are compared through ContactUtils2.isSameContactPoint rather than through
        // equals.
        if (!ContactUtils2.isSameContactPoint(contactPoint, other.contactPoint)) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from super.hashCode and multiplies by 31 before adding each field in the order
        // shown. A null label contributes 0.
        var hash = super.hashCode()
        hash = hash * 31 + contactPoint.hashCode()
        hash = hash * 31 + java.lang.Boolean.hashCode(isPreferred)
        hash = hash * 31 + (label?.hashCode() ?: 0)
        hash = hash * 31 + java.lang.Boolean.hashCode(isHidden)
        hash = hash * 31 + java.lang.Boolean.hashCode(isSelected)
        return hash
    }

    /**
     * Returns the same instance as contactPoint.
     */
    val config: ContactPoint
        get() = contactPoint

    /**
     * Returns the key passed at construction unchanged.
     */
    override fun getCollationKey(): CollationKey {
        return sortKey
    }

    override fun isSortable(): Boolean {
        return isPrimary
    }

    /**
     * Blocked rows (the blocked row layout; a tap in the blocked list unblocks them): the blocked
     * list builds its rows with this flag, createContactPointItem's fourth value, set.
     */
    override fun isChecked(): Boolean = isPreferred
}
