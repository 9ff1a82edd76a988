package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * One tile of a tiles sheet: its [type] (camera, gallery, sketch, none, asset, selfie sticker) and
 * the [data] handed back when it is picked (an asset tile's path).
 */
data class OverlayTile(val type: String, val data: TypedBundle) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        data.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverlayTile> = object : Parcelable.Creator<OverlayTile> {
            override fun createFromParcel(source: Parcel): OverlayTile {
                return OverlayTile(source.readString()!!, TypedBundle.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<OverlayTile?> = arrayOfNulls(size)
        }
    }
}
