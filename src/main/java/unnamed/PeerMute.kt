/*
 * Gson-mapped mute setting for a peer. Equality ignores isGroupChat and isChatbot. It also ignores
 * expirationDate when type is "off" or "indefinitely". hashCode skips the same fields, so objects
 * that are equal give equal hashes.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

import com.lanretix.android.cmail.chats.mute.objects.MuteValue

class PeerMute(
    @MuteValue.Type2 @field:JsonKey(
        "type"
    ) private val type: String,
    @field:JsonKey(
        "expirationDate"
    ) private val expirationDate: String?,
    @field:JsonKey(
        "isGroupChat"
    ) val isGroupChat: Boolean,
    @field:JsonKey(
        "isChatbot"
    ) val isChatbot: Boolean,
    @field:JsonKey(
        "isMutedForever"
    ) private val isMutedForever: Boolean
) {
    fun getType(): String {
        return type
    }

    fun getExpirationDate(): String? {
        return expirationDate
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PeerMute) {
            return false
        }
        val other2 = other
        if (type != other2.type) {
            return false
        }
        if (isMutedForever != other2.isMutedForever) {
            return false
        }
        // Example: two "off" entries with expiration dates "x" and null are equal; two "until"
        // entries with those dates are not.
        return if (type == "off" || type == "indefinitely") {
            true
        } else expirationDate == other2.expirationDate
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isMutedForever.hashCode()
        // Must skip the expiration date in exactly the cases equals does, or equal objects could
        // hash differently.
        if (type != "off" && type != "indefinitely") {
            result = 31 * result + (expirationDate?.hashCode() ?: 0)
        }
        return result
    }

    override fun toString(): String {
        return "PeerMute(isGroupChat=$isGroupChat, isChatbot=$isChatbot, type=$type, isMutedForever=$isMutedForever, expirationDate=$expirationDate)"
    }
}
