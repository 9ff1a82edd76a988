/*
 * A language entry with a description, code and identifier. Gson maps it to JSON through its field
 * names, and it is passed between Android components as a Parcelable.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonName

import android.os.Parcel
import androidx.annotation.Keep as ParcelModel
import android.os.Parcelable

@ParcelModel
data class LanguageItem(
    @field:JsonName("description") val description: String,
    @field:JsonName("code") val code: String,
    @field:JsonName("identifier") val identifier: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel: description, code,
     * identifier.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(code)
        dest.writeString(identifier)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageItem> = LanguageItemCreator()
    }

    class LanguageItemCreator : Parcelable.Creator<LanguageItem> {
        override fun createFromParcel(source: Parcel): LanguageItem {
            // Each read is asserted non-null, so a null string in the parcel throws
            // NullPointerException.
            return LanguageItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LanguageItem?> {
            return arrayOfNulls(size)
        }
    }
}
