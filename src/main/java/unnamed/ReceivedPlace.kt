/*
 * Parcelable record of a received place with coordinates and an optional URI. writeToParcel and
 * createFromParcel must keep the same field order: int id, name, address, two doubles, then the
 * URI as a Serializable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.dortatra.wcl.URI
import kotlin.jvm.JvmField

data class ReceivedPlace(
    val id: Int,
    val name: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val uri: URI?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceivedPlace> = ReceivedPlaceCreator()
    }

    /**
     * The builder holds no address; name is lateinit and throws if read before it is set.
     */
    class ReceivedPlaceBuilder {
        var id: Int = 0
        lateinit var name: String
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var uri: URI? = null
    }

    override fun describeContents(): Int {
        return 0
    }

    class ReceivedPlaceCreator : Parcelable.Creator<ReceivedPlace> {

        /**
         * The URI is read back with readSerializable and cast, so a null written by
         * writeSerializable comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = ReceivedPlace(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readSerializable() as URI?
        )

        override fun newArray(size: Int): Array<ReceivedPlace?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(address)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeSerializable(uri)
    }
}
