/*
 * Map place item that can travel in a Parcel, carrying an optional URI and a type code along with
 * the address, title and coordinates. Fields are written in a fixed order, and CREATOR reads them
 * back in that same order to rebuild the entry.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.dortatra.wcl.URI

/**
 * A parcelable location entry
 */
class ReceivedLocationEntry(
        address: String?,
        title: String?,
        private val location: LatLng,
        @JvmField val uri: URI?,
        override val type: Int
) : MapPlaceItem(address, title, location, null), Parcelable {

    override fun getLatLng(): LatLng {
        return location
    }

    override fun getTitle(): String? {
        return title
    }

    override fun getAddress(): String? {
        return address
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(title)
        // The write order here must stay in step with the reads in createFromParcel.
        out.writeParcelable(location, flags)
        // The URI is written with Java serialization and may be null.
        out.writeSerializable(uri)
        out.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReceivedLocationEntry> {
            override fun createFromParcel(parcel: Parcel): ReceivedLocationEntry {
                return ReceivedLocationEntry(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(ReceivedLocationEntry::class.java.classLoader)!!,
                        parcel.readSerializable() as URI?,
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<ReceivedLocationEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
