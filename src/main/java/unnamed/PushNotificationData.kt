/*
 * Notification message for a received push, identified by its push message id and passing null as
 * the last superclass argument.
 */
package unnamed

import androidx.core.app.Person

/**
 * Push Notification data
 *
 * @property pushMessageId Push message id of received push notification
 */
class PushNotificationData(
    text: String,
    timestamp: Long,
    person: Person?,
    senderConvClean: String?,
    val pushMessageId: PushMessageId
) : NotificationMessage(text, timestamp, person, senderConvClean, null) {
    /**
     * Equality ignores text and person and compares only timestamp, senderConvClean and
     * pushMessageId, so messages that differ only in text or person are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushNotificationData) return false

        if (timestamp != other.timestamp) return false
        if (senderConvClean != other.senderConvClean) return false
        if (pushMessageId != other.pushMessageId) return false

        return true
    }

    /**
     * Hashes the same three fields as equals, which keeps equal objects at equal hash codes.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + (senderConvClean?.hashCode() ?: 0)
        result = 31 * result + pushMessageId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PushNotificationData(text=$text, timestamp=$timestamp, person=$person, senderConvClean=$senderConvClean, pushMessageId=$pushMessageId, personAvatarVersion=$personAvatarVersion)"
    }


}
