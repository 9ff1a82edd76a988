/*
 * Parcelable overlay description holding an id, two cancel flags and a background resource, with
 * value-style equals, hashCode and toString. writeToParcel and ParcelCreator.createFromParcel must
 * keep the same field order: id string, touch-outside flag, cancelable flag, then background.
 * Booleans are written as 1 or 0, and any nonzero int reads back as true.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class WmcOverlayEnrichCall(
    override val id: String,
    /**
     * Indicate if this overlay should be dismissed by a touch outside of it
     */
    override val isCancelableOnTouchOutside: Boolean,
    /**
     * Indicate if this overlay can be dismissed or not
     */
    override val isCancelable: Boolean,
    /**
     * Background resource
     */
    override val background: Int
) : OverlayPreview(id, background, isCancelableOnTouchOutside, isCancelable), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            // Each flag is written as an int, 1 for true and 0 for false.
            writeInt(if (isCancelableOnTouchOutside) 1 else 0)
            writeInt(if (isCancelable) 1 else 0)
            writeInt(background)
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check lets subclass instances with equal fields compare equal.
        if (other !is WmcOverlayEnrichCall) return false

        if (id != other.id) return false
        if (isCancelableOnTouchOutside != other.isCancelableOnTouchOutside) return false
        if (isCancelable != other.isCancelable) return false
        return background == other.background
    }

    override fun hashCode(): Int {
        // Combines the four fields that equals compares with the multiplier 31, so equal objects
        // hash equally.
        var result = id.hashCode()
        result = 31 * result + isCancelableOnTouchOutside.hashCode()
        result = 31 * result + isCancelable.hashCode()
        result = 31 * result + background.hashCode()
        return result
    }

    override fun toString(): String {
        return "WMCOverlayEnrichCall(" +
                "id=$id, " +
                "isCancelableOnTouchOutside=$isCancelableOnTouchOutside, " +
                "isCancelable=$isCancelable, " +
                "background=$background)"
    }

    class ParcelCreator : Parcelable.Creator<WmcOverlayEnrichCall> {
        override fun createFromParcel(parcel: Parcel): WmcOverlayEnrichCall {
            return WmcOverlayEnrichCall(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<WmcOverlayEnrichCall?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WmcOverlayEnrichCall> = ParcelCreator()
    }
}
