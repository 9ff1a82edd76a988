/*
 * A Parcelable overlay preview that carries a list of AppGuide items along with an id, a
 * background and two cancel flags. writeToParcel writes the id, the two flags as ints, the
 * background, the item count and then each item. CREATOR reads them back in exactly that order, so
 * any change to one side must be made to the other. equals, hashCode and toString cover all five
 * properties.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class OverlayAppGuide(
    override val id: String,
    override val isCancelableOnTouchOutside: Boolean,
    override val isCancelable: Boolean,
    override val background: Int,
    val items: List<AppGuide>
) : OverlayPreview(id, background, isCancelableOnTouchOutside, isCancelable), Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        // Booleans are written as 1 or 0. Reading treats any non-zero int as true.
        dest.writeInt(if (this.isCancelableOnTouchOutside) 1 else 0)
        dest.writeInt(if (this.isCancelable) 1 else 0)
        dest.writeInt(this.background)
        // The count comes before the items so createFromParcel knows how many to read. For
        // example, two guides write the int 2 and then two parcelables.
        dest.writeInt(this.items.size)
        this.items.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OverlayAppGuide> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OverlayAppGuide {
            // The id is read back as non-null, which matches writeToParcel writing the non-null id
            // property.
            val id = parcel.readString()!!
            val cancelableOnTouchOutside = parcel.readInt() != 0
            val cancelable = parcel.readInt() != 0
            val background = parcel.readInt()
            val numItems = parcel.readInt()
            // The list is built as nullable because readParcelable can return null. It is then
            // cast unchecked to List<AppGuide>.
            val items = ArrayList<AppGuide?>(numItems)
            for (i in 0 until numItems) {
                items.add(parcel.readParcelable(OverlayAppGuide::class.java.classLoader))
            }
            return OverlayAppGuide(id, cancelableOnTouchOutside, cancelable, background, items as List<AppGuide>)
        }

        override fun newArray(size: Int): Array<OverlayAppGuide?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is OverlayAppGuide) return false

        if (id != o.id) return false
        if (isCancelableOnTouchOutside != o.isCancelableOnTouchOutside) return false
        if (isCancelable != o.isCancelable) return false
        if (background != o.background) return false
        if (items != o.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isCancelableOnTouchOutside.hashCode()
        result = 31 * result + isCancelable.hashCode()
        // background is already an Int, so it is added to the hash directly.
        result = 31 * result + background
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String =
        "WMCOverlayAppGuide(id=$id, isCancelableOnTouchOutside=$isCancelableOnTouchOutside, "+
             "isCancelable=$isCancelable, "+
             "background=$background, items=$items)"
}
