/*
 * Parcelable holder of a conversation id and its type.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class PushConversationInfo(
    val conversationInfoId: String,
    val conversationType: Int,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushConversationInfo> = PushConversationInfoCreator()
    }

    class PushConversationInfoCreator : Parcelable.Creator<PushConversationInfo> {
        /**
         * Fields are read in the order writeToParcel writes them, string then int; a null string
         * throws at the non-null assertion.
         */
        override fun createFromParcel(source: Parcel) = PushConversationInfo(
            source.readString()!!,
            source.readInt()
        )

        override fun newArray(size: Int): Array<PushConversationInfo?> = arrayOfNulls(size)
    }

    /**
     * No special contents such as file descriptors are flagged.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(conversationInfoId)
        dest.writeInt(conversationType)
    }
}
