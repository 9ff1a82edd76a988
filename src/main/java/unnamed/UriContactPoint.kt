package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.dortatra.wcl.URI

/**
 * Contact point of a phone-schema URI (sms, mms or mailto) whose user part is no phone number.
 */
class UriContactPoint(val uri: URI) : ContactPoint {

    override fun getType(): Int = 3

    override fun getValue(): String = uri.toString(2)

    override fun getMetadata(): ChipIcon = CharSequenceUiText(uri.username ?: "")

    override fun getLabel(): String = uri.username ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(uri)
    }

    override fun equals(other: Any?): Boolean = other is UriContactPoint && other.uri == uri

    override fun hashCode(): Int = uri.hashCode()

    override fun toString(): String = "UriContactPoint{uri=$uri}"

    companion object CREATOR : Parcelable.Creator<UriContactPoint> {
        override fun createFromParcel(parcel: Parcel): UriContactPoint = UriContactPoint(parcel.readSerializable() as URI)

        override fun newArray(size: Int): Array<UriContactPoint?> = arrayOfNulls(size)
    }
}
