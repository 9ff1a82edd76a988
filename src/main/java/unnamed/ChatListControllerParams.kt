/*
 * An immutable, parcelable set of chat-list options: a list mode, two filter flags and a
 * conversation mask. writeToParcel flattens the four fields into ints in a fixed order, and
 * ParamsCreator (exposed as CREATOR) reads them back in that same order. Builder supplies the
 * defaults, and equals and hashCode compare every field, so two instances with the same values
 * match.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ChatListControllerParams(
    val listMode: Int,
    val isJunkMessagesFilterEnabled: Boolean,
    val isUnknownSendersFilterEnabled: Boolean,
    val filterConversationMask: Int) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the reads in createFromParcel exactly, because a Parcel has no
     * field names and values are read back only by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(listMode)
            // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isJunkMessagesFilterEnabled) 1 else 0)
            writeInt(if (isUnknownSendersFilterEnabled) 1 else 0)
            writeInt(filterConversationMask)
        }
    }

    /**
     * Compares all four fields one by one, which keeps it consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ChatListControllerParams) {
            return false
        }
        if (listMode != other.listMode) {
            return false
        }
        if (isJunkMessagesFilterEnabled != other.isJunkMessagesFilterEnabled) {
            return false
        }
        if (isUnknownSendersFilterEnabled != other.isUnknownSendersFilterEnabled) {
            return false
        }
        return if (filterConversationMask != other.filterConversationMask) {
            false
        } else true
    }

    /**
     * Combines the fields with the usual 31 multiplier, where a Boolean hashes to 1231 for true
     * and 1237 for false. For example, mode 2, both flags off and mask 1 give 2, then 1299, then
     * 41506, then 1286687.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + listMode
        result = 31 * result + isJunkMessagesFilterEnabled.hashCode()
        result = 31 * result + isUnknownSendersFilterEnabled.hashCode()
        result = 31 * result + filterConversationMask
        return result
    }

    override fun toString(): String {
        return "ChatListControllerParams(listMode=$listMode, " +
                "isJunkMessagesFilterEnabled=$isJunkMessagesFilterEnabled, " +
                "isUnknownSendersFilterEnabled=" + isUnknownSendersFilterEnabled + ", " +
                "filterConversationMask=" + filterConversationMask + ")"
    }

    /**
     * Rebuilds an instance from the four ints in write order, turning the middle two back into
     * Booleans.
     */
    class ParamsCreator : Parcelable.Creator<ChatListControllerParams> {
        override fun createFromParcel(parcel: Parcel): ChatListControllerParams {
            return ChatListControllerParams(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt())
        }

        /**
         * Supplies the typed, null-filled array that Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ChatListControllerParams?> {
            return arrayOfNulls(size)
        }
    }

    class Builder {
        var listMode = 0
        var isJunkMessagesFilterEnabled = false
        var isUnknownSendersFilterEnabled = false
        /**
         * The mask defaults to 1, while the mode and both filters default to zero or off.
         */
        var filterConversationMask = 1

        fun build() = ChatListControllerParams(
            listMode, isJunkMessagesFilterEnabled, isUnknownSendersFilterEnabled, filterConversationMask)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatListControllerParams> = ParamsCreator()
    }
}
