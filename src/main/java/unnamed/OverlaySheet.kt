/*
 * Describes an overlay sheet by id, dismissal flags, background, title, expansion and sheet type,
 * and carries it between components as a Parcelable. equals and hashCode use the same seven
 * fields, so equal sheets hash alike. writeToParcel and OverlaySheetCreator must keep the same
 * field order for a sheet to read back unchanged.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class OverlaySheet(
    override val id: String,
    override val isCancelableOnTouchOutside: Boolean,
    private val cancelable: Boolean,
    override val background: Int,
    private val title: CharSequence,
    val alwaysExpanded: Boolean,
    val sheetType: OverlaySheetType
) : OverlayPreview(id, background, isCancelableOnTouchOutside, cancelable) {

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OverlaySheet) {
            return false
        }

        return when {
            this.id != other.id -> false
            isCancelableOnTouchOutside != other.isCancelableOnTouchOutside -> false
            cancelable != other.cancelable -> false
            background != other.background -> false
            title != other.title -> false
            alwaysExpanded != other.alwaysExpanded -> false
            sheetType != other.sheetType -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = 31 * result + isCancelableOnTouchOutside.hashCode()
        result = 31 * result + this.cancelable.hashCode()
        result = 31 * result + this.background
        result = 31 * result + title.hashCode()
        result = 31 * result + alwaysExpanded.hashCode()
        result = 31 * result + sheetType.hashCode()
        return result
    }

    /**
     * Exposes the private cancelable flag that is also passed to OverlayPreview.
     */
    override val isCancelable: Boolean
        get() = cancelable

    override fun toString(): String {
        return "WMCOverlaySheet(id=$id, isCancelableOnTouchOutside=$isCancelableOnTouchOutside, isCancelable=$cancelable, background=$background, title=$title, isAlwaysExpanded=$alwaysExpanded, sheetType=$sheetType)"
    }

    /**
     * Order: id, then the outside-touch flag, cancelable flag and background as ints, the title
     * through TextUtils, the always-expanded flag, and the sheet type; booleans are written as 1
     * or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(if (isCancelableOnTouchOutside) 1 else 0)
        dest.writeInt(if (cancelable) 1 else 0)
        dest.writeInt(background)
        TextUtils.writeToParcel(title, dest, flags)
        dest.writeInt(if (alwaysExpanded) 1 else 0)
        dest.writeParcelable(sheetType, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverlaySheet> = OverlaySheetCreator()

        @JvmStatic
        fun fromOverlayId(overlayId: String): OverlayBuilder {
            return OverlayBuilder(overlayId)
        }
    }

    class OverlaySheetCreator : Parcelable.Creator<OverlaySheet> {
        override fun createFromParcel(parcel: Parcel): OverlaySheet {
            // Reads in write order; any nonzero int counts as true, and a null id or sheet type
            // fails on !!.
            return OverlaySheet(
                id = parcel.readString()!!,
                isCancelableOnTouchOutside = parcel.readInt() != 0,
                cancelable = parcel.readInt() != 0,
                background = parcel.readInt(),
                title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                alwaysExpanded = parcel.readInt() != 0,
                sheetType = parcel.readParcelable(OverlaySheet::class.java.classLoader)!!
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<OverlaySheet?> {
            return arrayOfNulls(size)
        }
    }
}
