/*
 * Holds a device Location with its address text and can travel through a Parcel. Equality, hashing
 * and toString use only location and address. placeInfo and isSaved are neither compared nor
 * parcelled, so they come back as null and false after unparcelling.
 */
package unnamed

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

class CurrentLocationInfo(
    val location: Location,
    val address: String
) : Parcelable {

     var placeInfo: MarkerInfo?=null
     var isSaved: Boolean=false


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CurrentLocationInfo) {
            return false
        }

        if (location != other.location) {
            return false
        }

        if (address != other.address) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = location.hashCode()
        result = (result * 31 + address.hashCode())
        return result
    }

    override fun toString(): String {
        return "CurrentLocationInfo(location=$location, address=$address)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes location first, then address, and createFromParcel reads them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(location, flags)
        dest.writeString(address)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentLocationInfo> =
            CurrentLocationInfoCreator()
    }

    class CurrentLocationInfoCreator : Parcelable.Creator<CurrentLocationInfo> {
        override fun createFromParcel(parcel: Parcel): CurrentLocationInfo {
            val location = parcel.readParcelable<Location>(CurrentLocationInfo::class.java.classLoader)
            // Both reads are forced non-null. A parcel with a missing location or address
            // therefore throws instead of building a partial object.
            val address = parcel.readString()!!
            return CurrentLocationInfo(
                location = location!!,
                address = address
            )
        }

        override fun newArray(size: Int): Array<CurrentLocationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
