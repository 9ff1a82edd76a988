/*
 * A contacts list item for separator text. Its clone builds a new span from the same name, and its
 * equals requires exactly this class before deferring to the parent's checks, so subclasses never
 * compare equal.
 */
package unnamed

class SeparatorTextSpan(separatorText: ChipIcon) : BaseContactsListItem(separatorText) {
    override fun clone(): Any {
        val txt: ChipIcon = this.name
        return SeparatorTextSpan(txt)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        if (obj?.javaClass != SeparatorTextSpan::class.java) {
            return false
        }

        return if (!super.equals(obj)) {
            false
        } else true
    }
}
