/*
 * A LanguageItem paired with an integer type, parcelable by writing the language item first and
 * then the type.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class SearchLanguageItem (@JvmField val languageItem: LanguageItem, val type: Int) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SearchLanguageItem> {
        override fun createFromParcel(parcel: Parcel): SearchLanguageItem {
            // Reads back in the same order writeToParcel writes: the language item's fields, then
            // the type int.
            return SearchLanguageItem(LanguageItem.CREATOR.createFromParcel(parcel), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SearchLanguageItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        languageItem.writeToParcel(dest, flags)
        dest.writeInt(type)
    }
}
