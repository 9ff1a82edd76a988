package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import java.io.File

/**
 * A file or link attached to a message in the composer. It holds three paths: the content itself
 * (a file, a file store path or a link), the source of its preview (a link or a path) and the file
 * the preview is stored in. Two attachments are the same when their type and content are.
 */
open class AttachmentItem @JvmOverloads constructor(
    @JvmField @Type val type: Int,
    @JvmField val path: String,
    @JvmField val mimeType: MimeType,
    @JvmField val previewUrl: String? = null,
    previewPath: String? = null
) : Parcelable {

    /**
     * 1 image, 2 video, 3 audio, 4 location, 5 vCard, 6 other file, 7 YouTube link, 8 image search
     * result, 9 image, 10 GIF.
     */
    @IntDef(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    /**
     * Where the preview is kept; a preview taken from a link goes to the misc folder unless a
     * path is given.
     */
    @JvmField
    var previewPath: String? = previewPath ?: previewUrl?.let {
        File((StorageManager.getInstance() as StoragePaths).getMiscPath(), "attachment_preview_" + it.hashCode()).path
    }

    /** Signature of the loaded previews; taken again when the file changes. */
    @JvmField
    var cacheKey: String = createCacheKey()

    /**
     * Always false here; an attachment written to a file by the app answers true.
     */
    open fun isTrue(): Boolean = false

    /** Size of the content in bytes, 0 when it is no readable file. */
    fun getSize(): Long {
        return FileStoreUtils.getSize(FileStorePath(path)).coerceAtLeast(0L)
    }

    /** A key that changes with the content's size and modification time. */
    fun createCacheKey(): String {
        val fullPath = FileStore.fullpath(FileStorePath(path))
        val modified = if (fullPath.isNullOrEmpty()) 0L else File(fullPath).lastModified()
        return "$path|$modified|${getSize()}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentItem) return false
        return type == other.type && path == other.path
    }

    override fun hashCode(): Int = 31 * type + path.hashCode()

    override fun toString(): String = "AttachmentItem{type=$type, path=$path, mimeType=$mimeType}"

    override fun describeContents(): Int = 0

    /** The order must match CREATOR. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(path)
        dest.writeString(mimeType.toString())
        dest.writeString(previewUrl)
        dest.writeString(previewPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentItem> = object : Parcelable.Creator<AttachmentItem> {
            override fun createFromParcel(source: Parcel): AttachmentItem {
                return AttachmentItem(source.readInt(), source.readString()!!, MimeType(source.readString()!!),
                    source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<AttachmentItem?> = arrayOfNulls(size)
        }
    }
}
