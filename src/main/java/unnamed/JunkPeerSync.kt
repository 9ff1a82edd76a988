/*
 * Holds three Gson-serialized peer flags. Two instances that differ only in isChatbot or
 * isGroupChat are equal and hash alike, so a set keeps just one of them, while toString still
 * prints all three flags.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Junk peer
 *
 * Equality considers only [isJunk].
 */
data class JunkPeerSync(
    @SerializedName("isChatbot")
    val isChatbot: Boolean,
    @SerializedName("isGroupChat")
    val isGroupChat: Boolean,
    @SerializedName("isJunk")
    val isJunk: Boolean
) {

    override fun equals(obj: Any?): Boolean {
        if (obj !is JunkPeerSync) {
            return false
        }
        return  this.isJunk == obj.isJunk
    }

    override fun hashCode(): Int {
        return isJunk.hashCode()
    }

    override fun toString(): String {
        return "JunkPeerSync(isChatbot=$isChatbot, isGroupChat=$isGroupChat, isJunk=$isJunk)"
    }

}
