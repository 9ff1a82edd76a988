/*
 * Wraps a URI as a parcelable ContactPoint. The value comes from uri.toString(2), is computed once
 * and is reused unchanged as the display value. Equality and the hash code depend only on that
 * string. Only the URI is parceled, and the other fields are rebuilt through the constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

import com.dortatra.wcl.URI

@BinaryRetainedMarker
class WclUri(val uri: URI) : ContactPoint {
    override val displayValue: String
    override val metadata: CharSequenceUiText
    override val type: Int
    override val value: String

    init {
        value = uri.toString(2)
        metadata = "".of()
        // -1 is the fixed type for every instance.
        type = -1
        displayValue = value
    }

    /**
     * Returns no flags, since the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is WclUri -> false
            // Two instances with different URI objects but the same string form are equal.
            value != other.value -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the URI is written. createFromParcel calls the constructor, which recomputes value,
        // displayValue, metadata and type.
        out.writeSerializable(uri)
    }

    companion object CREATOR : Parcelable.Creator<WclUri> {
        override fun createFromParcel(parcel: Parcel): WclUri {
            val uri = parcel.readSerializable() as URI
            return WclUri(uri)
        }

        override fun newArray(size: Int): Array<WclUri?> {
            return arrayOfNulls(size)
        }
    }
}
