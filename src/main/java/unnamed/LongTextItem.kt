/*
 * A value object that pairs an integer type with a character sequence. Two items are equal, and
 * hash equal, only when both fields match.
 */
package unnamed

class LongTextItem(val type: Int, val data: CharSequence) {
    override fun toString(): String {
        return "LongTextViewerContentData(type=$type, data=$data)"
    }

    override fun hashCode(): Int {
        // Adds 31 times the type to the data's hash. For example, type 2 adds 62.
        return data.hashCode() + (type.hashCode() * 31)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LongTextItem) {
            return false
        }
        val otherItem: LongTextItem = other
        if (this.type != otherItem.type) {
            return false
        }
        if (this.data != otherItem.data) {
            return false
        }
        return true
    }
}
