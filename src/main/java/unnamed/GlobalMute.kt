/*
 * Gson-mapped mute setting whose equality and hash ignore the expiration date when the type is
 * "indefinitely" or "off".
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.lanretix.android.cmail.chats.mute.objects.MuteValue

data class GlobalMute(@SerializedName(TYPE) @MuteValue.Type2 val type: String,
                      @SerializedName(IS_MUTED_FOREVER) val isMutedForever: Boolean,
                      @SerializedName(EXPIRATION_DATE) val expirationDate: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same class, so subclass instances are never equal to this one.
        if (GlobalMute::class.java != other?.javaClass) {
            return false
        }

        other as GlobalMute
        // Type and the forever flag must always match before the type decides whether the date
        // also counts.
        if (type != other.type || isMutedForever != other.isMutedForever) {
            return false
        }
        // For these two types, two mutes whose expiration dates differ, one null, still compare
        // equal.
        if (type == "indefinitely" || type == "off") {
            return true
        }

        if (expirationDate != other.expirationDate) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = 31 * type.hashCode() + isMutedForever.hashCode()
        // Mirrors equals: the date feeds the hash only when equals would compare it, so equal
        // objects keep equal hashes.
        if (type != "indefinitely" && type != "off") {
            result = result * 31 + (expirationDate?.hashCode() ?: 0)
        }
        return result
    }

    companion object {
        private const val EXPIRATION_DATE = "expirationDate"
        private const val IS_MUTED_FOREVER = "isMutedForever"
        private const val TYPE = "type"
    }
}
