/*
 * Holds a map marker's type, position and title as a Parcelable value, with hand-written equality,
 * hashing and parcel code. The write and read sides must keep the same field order, title then
 * type then position, or fields are read into the wrong slots.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/**
 * Represents the information of a map marker.
 *
 * @property title String title of the marker
 * @property type Type of the marker
 * @property latLng [LatLng] of the marker
 */
data class FocusedMarkerInfo(
    val type: Int,
    val latLng: LatLng,
    val title: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        if (other !is FocusedMarkerInfo) {
            return false
        }

        // All three fields must match, the same ones hashCode uses, so equal markers hash equally.
        if (title != other.title) {
            return false
        }

        if (type != other.type) {
            return false
        }

        if (latLng != other.latLng) {
            return false
        }

        return true

    }

    override fun hashCode(): Int {
        // Title, type and position each feed the hash, so changing any of them changes it.
        var result = title.hashCode() * 31
        result = HashUtils.combineHash(result, 31, type)
        result = latLng.hashCode() + result
        return result
    }

    override fun toString(): String {
        return "MapMarkerInfo(title=$title, type=$type, latLng=$latLng)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeParcelable(latLng, flags)
    }

    companion object CREATOR : Parcelable.Creator<FocusedMarkerInfo> {
        override fun createFromParcel(parcel: Parcel): FocusedMarkerInfo {
            // The fields are read in the order they were written; a null title or position throws
            // NullPointerException at the forced casts.
            val title = parcel.readString()
            val type = parcel.readInt()
            val latLng = parcel.readParcelable<LatLng>(FocusedMarkerInfo::class.java.classLoader)
            return FocusedMarkerInfo(type, latLng!!, title!!)
        }

        override fun newArray(size: Int): Array<FocusedMarkerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
