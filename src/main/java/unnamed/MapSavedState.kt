/*
 * Bundles a parent view state with named child view states into one Parcelable. writeToParcel
 * writes the parent state, then the entry count, then each key followed by its state. CREATOR
 * reads them back in that same order into an insertion-ordered map, so both sides must keep that
 * layout.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import java.util.LinkedHashMap

@BinaryRetainedMarker
class MapSavedState(
    val superSavedState: Parcelable?,
    val map: Map<String, View.BaseSavedState>
) : View.BaseSavedState(superSavedState) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(superSavedState, flags)
        out.writeInt(map.size)
        for ((key, value) in map) {
            out.writeString(key)
            out.writeParcelable(value, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapSavedState> = object : Parcelable.Creator<MapSavedState> {
            override fun createFromParcel(parcel: Parcel): MapSavedState {
                val superSavedState = parcel.readParcelable<Parcelable>(MapSavedState::class.java.classLoader)
                val mapSize = parcel.readInt()
                // The map is presized to the stored count and keeps the order in which entries
                // were written.
                val map = LinkedHashMap<String, View.BaseSavedState>(mapSize)
                repeat(mapSize) {
                    // The !! makes a null key or state in the parcel throw instead of entering the
                    // map.
                    map[parcel.readString()!!] = parcel.readParcelable<View.BaseSavedState>(MapSavedState::class.java.classLoader)!!
                }
                return MapSavedState(superSavedState, map)
            }

            override fun newArray(size: Int): Array<MapSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
