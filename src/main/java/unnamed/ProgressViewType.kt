/*
 * Parcelable value that holds a numeric type, kept by TypedParcelable, and a message.
 * writeToParcel stores the type and then the message through TextUtils, which also carries
 * parcelable text spans, and ProgressViewTypeCreator reads them back in that order. Equality and
 * hash cover both values.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class ProgressViewType : TypedParcelable {

    val message: CharSequence

    /**
     * The type is kept by the superclass.
     */
    constructor(type: Int, message: CharSequence) : super(type) {
        this.message = message
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.type)
        TextUtils.writeToParcel(message, dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ProgressViewType) {
            return false
        }

        if (this.type != other.type) {
            return false
        }

        // CharSequence equality depends on the implementation, so a String and a spanned text with
        // the same characters can compare unequal.
        if (this.message != other.message) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = result * 31 + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "WMCDialogProgressViewType(" +
                "type=" + type +
                ", message=" + message +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressViewType> = ProgressViewTypeCreator()
    }

    class ProgressViewTypeCreator : Parcelable.Creator<ProgressViewType> {

        override fun createFromParcel(parcel: Parcel): ProgressViewType {
            // Reads the type before the message to mirror writeToParcel; swapping the two reads
            // would misread the parcel.
            return ProgressViewType(parcel.readInt(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ProgressViewType?> {
            return arrayOfNulls(size)
        }

    }
}
