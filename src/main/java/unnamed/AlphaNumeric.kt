package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.dortatra.wcl.URI

/**
 * Contact point of a sender known by an alphanumeric name instead of a number, such as a service
 * that sends SMS under its brand.
 */
class AlphaNumeric(val uri: URI) : ContactPoint {

    override fun getType(): Int = 4

    override fun getValue(): String = uri.toString(2)

    override fun getMetadata(): ChipIcon = CharSequenceUiText(uri.username ?: "")

    override fun getLabel(): String = uri.username ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(uri)
    }

    override fun equals(other: Any?): Boolean = other is AlphaNumeric && other.uri == uri

    override fun hashCode(): Int = uri.hashCode()

    override fun toString(): String = "AlphaNumeric{uri=$uri}"

    companion object CREATOR : Parcelable.Creator<AlphaNumeric> {
        override fun createFromParcel(parcel: Parcel): AlphaNumeric = AlphaNumeric(parcel.readSerializable() as URI)

        override fun newArray(size: Int): Array<AlphaNumeric?> = arrayOfNulls(size)
    }
}
