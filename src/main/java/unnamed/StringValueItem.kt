/*
 * A parcelable contact point built from a single string. That string is its value and its label,
 * and the only thing used for equality, hashing and the parcel. Its type is a fixed constant, and
 * its metadata is an empty text chip created per instance.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class StringValueItem(private val value: String) : ContactPoint {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValueItem) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun getType(): Int = -1

    override fun getValue(): String = value
    override fun getLabel(): String { return value }

    override fun getMetadata(): ChipIcon {
        return payload
    }

    /**
     * Created per instance and not written to the parcel, so a copy read back from a parcel gets a
     * new empty chip.
     */
    val payload: CharSequenceUiText = CharSequenceUiText("")

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<StringValueItem> {
        override fun createFromParcel(parcel: Parcel): StringValueItem {
            // readString is asserted non-null. writeToParcel always writes the non-null value, so
            // parcels written by this class read back.
            return StringValueItem(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StringValueItem?> {
            return arrayOfNulls(size)
        }
    }

}
