package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * An image search result: the image's url, its preview url and the preview size, which gives the
 * aspect ratio of the result cell. Subclasses tell the service that found it by their type (1
 * Google images, 2 Giphy gifs).
 */
abstract class GoogleImageData : Parcelable {
    @JvmField
    var url: String? = null

    @JvmField
    var thumbnailUrl: String? = null

    @JvmField
    var width = 0

    @JvmField
    var height = 0

    abstract val type: Int

    constructor()

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) {
        url = parcel.readString()
        thumbnailUrl = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun toString(): String =
        "${javaClass.simpleName}{type=$type, url=$url, thumbnailUrl=$thumbnailUrl, width=$width, height=$height}"
}
