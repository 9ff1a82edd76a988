/*
 * Parcelable value that holds a dialog action's id, its title and a TypedBundle payload; equality,
 * hashing and toString use all three fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class WMCDialogAction(
        val id: String,
        val title: CharSequence,
        val data: TypedBundle
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, title and data in that order, and createFromParcel must read them back in the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        TextUtils.writeToParcel(title, dest, flags)
        dest.writeParcelable(data, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WMCDialogAction) return false

        val wmcDialogAction = other

        if (id != wmcDialogAction.id) return false
        if (title != wmcDialogAction.title) return false
        if (data != wmcDialogAction.data) return false

        return true
    }

    /**
     * Combines the three field hashes with multiplier 31, so objects that are equal under equals
     * get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "WMCDialogAction(id=$id, title=$title, data=$data)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WMCDialogAction> {
            override fun createFromParcel(source: Parcel): WMCDialogAction {
                // The !! makes a null id or a null data in the parcel throw instead of building a
                // partial action.
                return WMCDialogAction(
                        source.readString()!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                        source.readParcelable(WMCDialogAction::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<WMCDialogAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
