/*
 * Holds notification message data with Gson key names. `person` and `personAvatarVersion` are
 * marked transient, which Gson skips. Equality compares only timestamp, `senderConvClean` and
 * `historyId`, ignoring text, person and avatar version. `hashCode` uses the same three fields, so
 * equal messages hash alike.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

import androidx.core.app.Person
import com.dortatra.wcl.HistoryID

open class NotificationMessage(
    @JsonKey("text")
    val text: String,
    @JsonKey("timestamp")
    val timestamp: Long,
    @JsonKey("person")
    @Transient
    var person: Person?,
    @JsonKey("senderConvClean")
    val senderConvClean: String?,
    @JsonKey("historyId")
    val historyId: HistoryID?
) {
    @Transient
    @JvmField
    var personAvatarVersion: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is NotificationMessage) {
            return false
        } else {
            if (this.timestamp != other.timestamp) {
                return false
            }

            if (this.senderConvClean != other.senderConvClean) {
                return false
            }

            if (this.historyId != other.historyId) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        var result = java.lang.Long.hashCode(this.timestamp)
        val sender = this.senderConvClean
        val senderHash: Int

        senderHash = if (sender != null) sender.hashCode() else 0

        // Computes (h(timestamp)·31 + h(sender))·31 + h(history), with null counting as 0. For
        // example, timestamp 1 with both others null gives 961.
        result = (result * 31 + senderHash) * 31
        val history = this.historyId
        return result + if (history != null) history.hashCode() else 0
    }

    override fun toString(): String {
        return "NotificationMessage(text=" + this.text + ", timestamp=" + this.timestamp + ", person=" + this.person + ", senderConvClean=" + this.senderConvClean + ", historyId=" + this.historyId + ", personAvatarVersion=" + this.personAvatarVersion + ")"
    }
}
