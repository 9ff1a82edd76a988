/*
 * A Parcelable overlay preview carrying an id, a background value and two cancel flags.
 * writeToParcel writes the id, the touch-outside flag, the cancelable flag and then the
 * background. CREATOR reads them back in that same order and passes them to the constructor in its
 * own argument order. Booleans travel as ints: true is written as 1, and any nonzero value reads
 * back as true.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class OverlayConferenceParticipants(
    override val id: String,
    override val background: Int,
    override val isCancelableOnTouchOutside: Boolean,
    override val isCancelable: Boolean
) : OverlayPreview(id, background, isCancelableOnTouchOutside, isCancelable) {

    /**
     * The write order must match createFromParcel. Swapping two int writes would silently swap the
     * values on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (isCancelableOnTouchOutside) 1 else 0)
        out.writeInt(if (isCancelable) 1 else 0)
        out.writeInt(background)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Folds the id, both flags and the background with factor 31, in the same field order as the
     * parcel.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + isCancelableOnTouchOutside.hashCode()
        result = result * 31 + isCancelable.hashCode()
        result = result * 31 + background.hashCode()
        return result
    }

    override fun toString(): String {
        return "WMCOverlayConferenceParticipants(id=" + id + ", isCancelableOnTouchOutside=" + isCancelableOnTouchOutside +
            ", isCancelable=" + isCancelable + ", background=" + background + ")"
    }

    companion object CREATOR : Parcelable.Creator<OverlayConferenceParticipants> {
        override fun createFromParcel(parcel: Parcel): OverlayConferenceParticipants {
            val id = parcel.readString()
            val isCancelableOnTouchOutside = parcel.readInt() != 0
            val isCancelable = parcel.readInt() != 0
            val background = parcel.readInt()
            // The id is asserted non-null, so a parcel whose id reads as null throws here.
            return OverlayConferenceParticipants(
                id!!,
                background,
                isCancelableOnTouchOutside,
                isCancelable
            )
        }

        override fun newArray(size: Int): Array<OverlayConferenceParticipants?> {
            return arrayOfNulls(size)
        }
    }
}
