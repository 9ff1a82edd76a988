/*
 * Turns one entry of a string-array resource into display text, parsed as HTML when readAsHtml is
 * set, and writes the array id, index and flag to a Parcel so the same text can be rebuilt
 * elsewhere.
 */
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import androidx.annotation.ArrayRes

data class ArrayResUiText(
    @param:ArrayRes val arrayId: Int,
    val index: Int,
    val readAsHtml: Boolean
) : Parcelable, ChipIcon {

    override fun resolveText(context: Context): CharSequence {
        // An index outside the array's bounds throws here; nothing checks the range first.
        val contents = context.resources.getStringArray(arrayId)[index]
        return if (readAsHtml) Html.fromHtml(contents, 0) else contents
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(arrayId)
        out.writeInt(index)
        // The flag travels as an int, and createFromParcel treats any nonzero value as true.
        out.writeInt(if (readAsHtml) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ArrayResUiText> {
        override fun createFromParcel(parcel: Parcel) = ArrayResUiText(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ArrayResUiText?> = arrayOfNulls(size)
    }
}
