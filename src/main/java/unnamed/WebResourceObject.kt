/*
 * Parcelable value holding a web resource, its name, its MIME type, and an optional thumbnail with
 * its own MIME type. Fields are written and read as strings in one fixed order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class WebResourceObject (val resource: String,
                              val resourceName: String,
                              val mimetype: String,
                              val thumbnailResource: String?,
                              val thumbnailMimetype: String?) : Parcelable {
    /**
     * The read order must match writeToParcel; the first three strings must be non-null, or the !!
     * throws, while the thumbnail fields may be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resource)
        parcel.writeString(resourceName)
        parcel.writeString(mimetype)
        // The thumbnail values may be null, and the nullable readString calls restore them as
        // null.
        parcel.writeString(thumbnailResource)
        parcel.writeString(thumbnailMimetype)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebResourceObject> {
        override fun createFromParcel(parcel: Parcel): WebResourceObject {
            return WebResourceObject(parcel)
        }

        override fun newArray(size: Int): Array<WebResourceObject?> {
            return arrayOfNulls(size)
        }
    }
}
