package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Identifies the message behind a push notification click: its push message id and its index in
 * the notification's message list, so the opened chat can locate that message.
 */
data class PushMessageId(
    val messageId: String,
    val messageIndex: Int,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageId)
        dest.writeInt(messageIndex)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessageId> = object : Parcelable.Creator<PushMessageId> {
            override fun createFromParcel(source: Parcel) = PushMessageId(source.readString()!!, source.readInt())

            override fun newArray(size: Int): Array<PushMessageId?> = arrayOfNulls(size)
        }
    }
}
