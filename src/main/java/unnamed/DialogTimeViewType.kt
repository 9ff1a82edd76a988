/*
 * Parcelable view type that wraps a single int. Equality and hashCode use only that value. The
 * parcel holds just the int, and CREATOR reads it back into a new instance.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class DialogTimeViewType(private val value: Int):
    TypedParcelable(value) {

    override fun getType() = value

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is DialogTimeViewType) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "WMCDialogTimeViewType(type=$value)"
    }

    /**
     * Only value is written, so createFromParcel must read exactly one int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    companion object{

        /**
         * JvmField exposes CREATOR as a static field, which is how Android finds a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DialogTimeViewType> = DialogTimeViewTypeCreator()
    }

    class DialogTimeViewTypeCreator : Parcelable.Creator<DialogTimeViewType> {
        override fun createFromParcel(parcel: Parcel): DialogTimeViewType {
            return DialogTimeViewType(parcel.readInt())
        }

        override fun newArray(size: Int): Array<DialogTimeViewType?> {
            return arrayOfNulls(size)
        }

    }
}
