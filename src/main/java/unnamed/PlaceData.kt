package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.dortatra.wcl.URI

/**
 * A place shown on the location screen: id -1 for one that is not stored, the coordinates, and
 * extra, the uri of the peer who sent it. Parcelled inside LocationParams.
 */
data class PlaceData(
    val id: Int,
    val name: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val extra: URI?,
) : Parcelable {

    /**
     * Mutable holder for the fields while a place is put together.
     */
    class Builder {
        var id: Int = -1
        var name: String? = null
        var latitude: Double = -1.0
        var longitude: Double = -1.0
        var extra: URI? = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeSerializable(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceData> = object : Parcelable.Creator<PlaceData> {
            override fun createFromParcel(parcel: Parcel): PlaceData {
                return PlaceData(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readSerializable() as URI?
                )
            }

            override fun newArray(size: Int): Array<PlaceData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
