/*
 * Holds a place prediction as an id and description pair. Instances compare by value and can
 * travel through a Parcel, which writes and reads the two strings in the same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class LocationPrediction : Parcelable {

    val placeId: String
    val description: String

    constructor(placeId: String, description: String) {
        this.placeId = placeId
        this.description = description
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is LocationPrediction -> false
            else -> {
                // Two predictions are equal only when both fields match.
                placeId == other.placeId && description == other.description
            }
        }
    }

    override fun hashCode(): Int {
        // Combines both field hashes, so equal predictions always hash alike.
        return 31 * placeId.hashCode() + description.hashCode()
    }

    override fun toString(): String {
        return "Prediction(placeId=$placeId, description=$description)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order must match the read order in createFromParcel.
        out.writeString(placeId)
        out.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<LocationPrediction> {
        override fun createFromParcel(parcel: Parcel): LocationPrediction {
            // Both strings are non-null when read; a null read throws NullPointerException.
            return LocationPrediction(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LocationPrediction?> {
            // Array slots start null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}
