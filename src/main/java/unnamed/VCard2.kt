/*
 * Parcelable value type for a contact card with optional name, email, number and photo bytes.
 * equals, hashCode and toString are written out because a data class's defaults treat a ByteArray
 * by reference; here the photo is compared, hashed and printed by content through Arrays.
 * writeToParcel and CREATOR must keep the same field order: three strings, then the byte array.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

/**
 * WMC VCard representation
 *
 */
data class VCard2(
    /**
     * VCard name
     */
    val name: String?,

    /**
     * VCard email address
     */
    val email: String?,

    /**
     * VCard number
     */
    val number: String?,

    /**
     * VCard photo raw data
     */
    val photo: ByteArray?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VCard2
        if (name != other.name) return false
        if (email != other.email) return false
        if (number != other.number) return false
        // Arrays.equals counts two null photos as equal, but a null photo and an empty array as
        // different.
        if (!Arrays.equals(photo, other.photo)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (number?.hashCode() ?: 0)
        // A null photo adds 0, so equal cards always hash alike; for example, a photo of the
        // single byte 1 gives Arrays.hashCode 31 * 1 + 1 = 32.
        result = 31 * result + (photo?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }

    override fun toString(): String =
        "WmcVCard(name=" + name + ", email=" + email + ", number=" + number + ", photo=" + Arrays.toString(photo) + ")"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(number)
        // A null photo is written as length -1, which createByteArray reads back as null, so null
        // survives the round trip.
        parcel.writeByteArray(photo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VCard2> {
            override fun createFromParcel(parcelIn: Parcel) =
                VCard2(parcelIn.readString(), parcelIn.readString(), parcelIn.readString(), parcelIn.createByteArray())

            override fun newArray(size: Int): Array<VCard2?> = arrayOfNulls(size)
        }
    }
}
