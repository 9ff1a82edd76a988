/*
 * Parcelable overlay sheet type with a title, a list of tiles and an optional chat theme. Equality
 * and hashCode use all four fields. writeToParcel and createFromParcel must keep the same order:
 * type, title, tile count, then each tile, then a presence flag and the theme if present.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class OverlayTilesSheetType(
    override val type: Int,
    private val title: CharSequence,
    val tiles: List<OverlayTile>,
    val chatTheme: ChatTheme?
) : OverlaySheetType(type) {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverlayTilesSheetType) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (tiles != other.tiles) return false
        if (chatTheme != other.chatTheme) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Uses the usual 31-multiplier combination; a null theme adds 0.
        result = 31 * result + title.hashCode()
        result = 31 * result + tiles.hashCode()
        result = 31 * result + (chatTheme?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "WMCOverlayTilesSheetType(type=$type, title=$title, tiles=$tiles, chatTheme=$chatTheme)"
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        // The title is read back with TextUtils.CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(title, dest, flags)
        // The count goes first so the reader knows how many tiles follow; three tiles write 3,
        // then three tile records.
        dest.writeInt(tiles.size)
        tiles.forEach { it.writeToParcel(dest, flags) }
        // A 0 or 1 flag records whether a theme follows, since null cannot be written directly.
        if(chatTheme == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            chatTheme.writeToParcel(dest, flags)
        }
    }
    companion object{

        @JvmField
        val CREATOR: Parcelable.Creator<OverlayTilesSheetType> = OverlayTilesSheetTypeCreator()
    }

    class OverlayTilesSheetTypeCreator : Parcelable.Creator<OverlayTilesSheetType> {
        override fun createFromParcel(parcel: Parcel): OverlayTilesSheetType {
            val type = parcel.readInt()
            val title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            val tilesSize = parcel.readInt()
            // The capacity is preset to the count read from the parcel.
            val tiles = ArrayList<OverlayTile>(tilesSize)
            repeat(tilesSize){
                tiles.add(OverlayTile.CREATOR.createFromParcel(parcel))
            }
            // Any nonzero flag means a theme follows.
            val hasTheme = parcel.readInt() != 0
            val theme = if(hasTheme) ChatTheme.CREATOR.createFromParcel(parcel) else null
            return OverlayTilesSheetType(type, title, tiles, theme)
        }

        override fun newArray(size: Int): Array<OverlayTilesSheetType?> {
            return arrayOfNulls(size)
        }

    }
}
