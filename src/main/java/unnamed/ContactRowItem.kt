/*
 * A contacts-list row for a bot that carries its name, URI, service id, icon, extra info, check
 * state, avatar request and selection flag. The row supplies sorting, cross-type comparison,
 * copying and value equality for a mixed list. The collation key and letter test are computed once
 * from the name at construction.
 */
package unnamed

import com.dortatra.wcl.URI
import com.dortatra.wcl.URIUtils
import java.text.CollationKey

class ContactRowItem constructor(
        val botName: CharSequence,
        val uri: URI, val serviceID: String,
        val iconUrl: String, val extraInfo: String,
        private val isChecked: Boolean,
        val avatar: RecyclerViewIndicator<*>?,
        var selected: Boolean) :
        BaseContactsListItem(CharSequenceUiText(botName)), BlockableContact, ReadableSource, ListItem {

    override fun isChecked(): Boolean = isChecked
    /**
     * isChecked is fixed at construction, while isActive follows the mutable selected flag.
     */
    override fun isActive(): Boolean = selected

    /**
     * Returns the avatar given at construction, which may be null.
     */
    override fun createRequest(): RecyclerViewIndicator<*>? = avatar

    /** Set on the first bot of a search result, the one the list features. */
    var featured: Boolean = false

    /**
     * False when the name starts with a digit or symbol; the name must be non-empty, since its
     * first character is read at construction.
     */
    override fun isSortable(): Boolean = startsWithLetter

    override fun getCollationKey(): CollationKey = sortKey

    /**
     * The name is read-only, so a key computed once stays valid.
     */
    private val sortKey: CollationKey = ContactUtils2.collator.getCollationKey(ChatHelper.toCollationSortKey(botName.toString()))
    private val startsWithLetter = Character.isLetter(botName[0])

    /**
     * The copy gets the constructor fields only, so featured starts false on it.
     */
    override fun clone(): Any {
        return ContactRowItem(
                this.botName,
                this.uri,
                this.serviceID,
                this.iconUrl,
                this.extraInfo,
                this.isChecked,
                this.avatar,
                this.selected
        )
    }

    /**
     * CollatedName and ProfileListItem rows, and pinned or favorite ContactItem rows, sort ahead
     * of this one; unknown item types are reported and placed after it.
     */
    override fun compareTo(other: ListItem): Int {
        return when {
            other is CollatedName || other is ProfileListItem -> {
                1
            }
            other is ContactRowItem -> {
                ContactUtils2.compareItems(this, other)
            }
            other is ContactItem -> {
                if (!other.pinned && !other.favorite) ContactUtils2.compareItems(this, other) else 1
            }
            else -> {
                val sourceType = javaClass.simpleName
                val destType = other.javaClass.simpleName
                val contactType = ListItem::class.java.simpleName

                val message = "Don't know how to compare $sourceType to $destType. \n" +
                        "Did you add a new $contactType implementation?"
                UiLog.reportAssertException(UnsupportedOperationException(message))
                -1
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class match, so instances of a subclass never compare equal.
        if (other?.javaClass != javaClass) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        other as ContactRowItem

        // URIs are compared through URIUtils.compare rather than equals.
        if (!URIUtils.compare(uri, other.uri)) {
            return false
        }

        if (serviceID != other.serviceID) {
            return false
        }

        if (iconUrl != other.iconUrl) {
            return false
        }

        if (extraInfo != other.extraInfo) {
            return false
        }

        if (isChecked != other.isChecked) {
            return false
        }

        if (avatar != other.avatar) {
            return false
        }

        return selected == other.selected
    }

    override fun hashCode(): Int {
        // Combines the base name with the fields equals compares; featured is left out of both.
        var result = name.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + serviceID.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + extraInfo.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }
}
