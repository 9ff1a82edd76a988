/*
 * A contacts list item that can't be sorted and is ordered against other ListItems by their type
 * alone.
 */
package unnamed

import java.text.CollationKey

class CollatedName(name: ChipIcon) : BaseContactsListItem(name),
    ListItem {
    private val collationKey: CollationKey = ContactUtils2.collator.getCollationKey("")

    override fun clone() = CollatedName(name)

    override fun isSortable() = false

    /**
     * A ProfileListItem gives 1, another CollatedName gives 0 and any other item gives -1; names
     * are never compared.
     */
    override fun compareTo(other: ListItem) = if (other is ProfileListItem) 1 else if (other is CollatedName) 0 else -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (CollatedName::class.java != other?.javaClass) return false
        return super.equals(other)
    }

    override fun getCollationKey() = collationKey
}
