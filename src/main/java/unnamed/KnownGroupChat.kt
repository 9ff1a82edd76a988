/*
 * Room entity for table KNOWN_GROUP_CHAT that pairs a group chat conversation id, its primary key,
 * with a history id; equals and hashCode use both fields.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "KNOWN_GROUP_CHAT")
class KnownGroupChat(@PrimaryKey val gcConversationId: String,
                     val historyId: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is KnownGroupChat) {
            return false
        }

        if (this.gcConversationId != other.gcConversationId) return false
        if (this.historyId != other.historyId) return false

        return true
    }

    /**
     * Two objects with the same key but different historyId are unequal, although the table holds
     * at most one row per key.
     */
    override fun hashCode(): Int {
        var result = gcConversationId.hashCode()
        result = result * 31 + historyId.hashCode()
        return result
    }

    override fun toString(): String {
        return "KnownGroupChat(" +
                "gcConversationId=" + this.gcConversationId +
                ", historyId=" + this.historyId +
                ")"
    }
}
