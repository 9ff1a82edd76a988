package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dortatra.wcl.HistoryID

/**
 * Describes the unchecked HistoryItem entry in database.
 *
 *
 * NOTE: History ID and conversation id are not foreign keys, i.e. they do not have relation with
 * HistoryItemEntity or ConversationEntity tables
 */
@Entity(tableName = "UNCHECKED_MESSAGES")
class UncheckedMessage {
    /**
     * historyId alone is the primary key; conversationId does not add to row uniqueness.
     */
    @PrimaryKey
    val historyId: HistoryID

    val conversationId: String

    constructor(historyId: HistoryID,
                conversationId: String) {
        this.historyId = historyId
        this.conversationId = conversationId
    }

    /**
     * Equality and hashCode both use both fields, so they stay consistent with each other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UncheckedMessage) return false

        val that = other as UncheckedMessage?

        if (historyId != that!!.historyId) return false
        return conversationId == that.conversationId

    }

    override fun hashCode(): Int {
        var result = historyId.hashCode()
        result = 31 * result + conversationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UncheckedMessage(" +
                DebugStrings.historyIdToString(historyId) +
                ", conversationId=" + conversationId +
                ')'.toString()
    }
}
