/*
 * Parcelable preview of a sticker overlay, with an optional action icon state and an optional chat
 * theme. The Parcel constructor and writeToParcel must keep the same field order, because values
 * are read back by position. Booleans travel as ints, 1 or 0, and the theme is preceded by a
 * presence flag so that null can round-trip.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class WMCOverlayStickerPreview(
        override val id: String,
        override val isCancelableOnTouchOutside: Boolean,
        override val isCancelable: Boolean,
        override val background: Int,
        val sticker: Sticker,
        val actionEnabled: Boolean,
        val actionSelected: Boolean,
        @DrawableRes val actionIcon: Int,
        val chatTheme: ChatTheme?) : OverlayPreview(id, background, isCancelableOnTouchOutside, isCancelable) {

    /**
     * Reads values in exactly the order writeToParcel writes them; a null id or sticker throws
     * through the !!.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readParcelable<Sticker>(WMCOverlayStickerPreview::class.java.classLoader)!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            if (parcel.readInt() != 0) ChatTheme.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (isCancelableOnTouchOutside) 1 else 0)
        parcel.writeInt(if (isCancelable) 1 else 0)
        parcel.writeInt(background)
        parcel.writeParcelable(sticker, flags)
        parcel.writeInt(if (actionEnabled) 1 else 0)
        parcel.writeInt(if (actionSelected) 1 else 0)
        parcel.writeInt(actionIcon)
        // The flag is written first so that the reader knows whether theme data follows; 0 means
        // null and nothing more is written.
        if (chatTheme == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            chatTheme.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion creator lets the Parcelable machinery rebuild instances through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<WMCOverlayStickerPreview> {
        override fun createFromParcel(parcel: Parcel): WMCOverlayStickerPreview {
            return WMCOverlayStickerPreview(parcel)
        }

        override fun newArray(size: Int): Array<WMCOverlayStickerPreview?> {
            return arrayOfNulls(size)
        }
    }

}
