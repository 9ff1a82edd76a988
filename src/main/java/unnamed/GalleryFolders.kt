package unnamed

import android.provider.MediaStore
import androidx.annotation.IntDef

/**
 * MediaStore columns and sort order of the gallery queries, and the lookup of a gallery section
 * (all items, videos, photos) among the loaded folders.
 */
object GalleryFolders {
    /** Read by index: 1 path, 2 MIME type, 3 size, 4 date modified, 5 duration. */
    @JvmField
    val PROJECTION: Array<String?> = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Video.VideoColumns.DURATION
    )

    /** Newest first when queried in descending direction, so pages follow the same order. */
    @JvmField
    val ORDER_BY_COLUMNS: Array<String?> = arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED)

    /** Which media a gallery query takes: 1 images, 2 videos, 3 both. */
    @IntDef(1, 2, 3)
    @Retention(AnnotationRetention.SOURCE)
    annotation class MediaFilter

    /**
     * The section of the given mode (1 all items, 2 videos, 3 photos, 4 the trailing entry), or
     * null when the list holds none.
     */
    @JvmStatic
    fun findFolder(type: Int, folders: List<NamedEntry?>): NamedEntry? {
        for (folder in folders) {
            if (folder is SelectableList && folder.mode == type) {
                return folder
            }
        }
        return null
    }
}
