/*
 * Carries a file to save, given by its source path, file name and MIME type, across a Parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class SaveFileItem(
    val originalPath: String,
    val fileName: String,
    val mimeType: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "DocumentSaveFile(originalPath=$originalPath, fileName=$fileName, mimeType=$mimeType)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(originalPath)
            writeString(fileName)
            writeString(mimeType)
        }
    }

    companion object CREATOR : Parcelable.Creator<SaveFileItem> {
        /**
         * Strings are read in the order they were written; a null string in the parcel throws at
         * its forced cast.
         */
        override fun createFromParcel(parcel: Parcel): SaveFileItem = SaveFileItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<SaveFileItem?> = arrayOfNulls(size)
    }
}
