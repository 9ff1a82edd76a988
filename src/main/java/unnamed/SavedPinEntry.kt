/*
 * Parcelable map place made of a display chip, an optional second address line, coordinates, an
 * optional URI and an integer type. It hands null, address2, location and uiText to MapPlaceItem
 * and answers getLatLng, getPlace and type from its own fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.dortatra.wcl.URI

class SavedPinEntry
constructor(
        val uiText: ChipIcon, val address2: String?, val location: LatLng, @JvmField val uri: URI?,
        type: Int
) : MapPlaceItem(
        null, address2, location, uiText
), Parcelable {

    override fun getLatLng(): LatLng = location

    override val type: Int = type

    override fun getPlace(): ChipIcon = uiText

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match the reads in createFromParcel, since Parcel values are read
        // back by position.
        dest.writeParcelable(uiText, flags)
        dest.writeString(address2)
        dest.writeParcelable(location, flags)
        // The URI goes through Serializable, so a null uri round-trips and is cast back as URI?.
        dest.writeSerializable(uri)
        dest.writeInt(type)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SavedPinEntry> = object : Parcelable.Creator<SavedPinEntry> {
            override fun createFromParcel(source: Parcel) = SavedPinEntry(
                source.readParcelable<ChipIcon>(SavedPinEntry::class.java.classLoader) as ChipIcon,
                source.readString(),
                source.readParcelable<LatLng>(SavedPinEntry::class.java.classLoader) as LatLng,
                source.readSerializable() as URI?,
                (source.readInt())
            )
            override fun newArray(size: Int) = arrayOfNulls<SavedPinEntry>(size)
        }
    }
}
