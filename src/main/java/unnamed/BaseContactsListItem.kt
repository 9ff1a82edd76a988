/*
 * Base list item identified by one ChipIcon name. Two items are equal only when they have the same
 * runtime class and equal names, and the hash follows the name alone.
 */
package unnamed

abstract class BaseContactsListItem(
    name: ChipIcon,
) : Cloneable {

    val name: ChipIcon = name

    public override fun clone(): Any = super.clone()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BaseContactsListItem
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int = name.hashCode()
}
