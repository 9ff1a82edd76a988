/*
 * Loads one page of device images and videos from MediaStore and merges it into the folder lists
 * of earlier pages. The caller sets listener, previousItems, offset, limit and cancelled before
 * run; the lateinit fields throw if left unset. run groups each valid row by parent directory and
 * appends it to the photo (3), video (2) and all-items (1) sections reused from previousItems. It
 * sorts, adds an empty type 4 entry at the end and hands the result to the listener unless
 * cancelled. Whether more data remains comes from how much the all-items section grew.
 */
package unnamed

import android.provider.MediaStore
import android.text.TextUtils
import com.dortatra.wcl.COMLibApp
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class LoadGalleryFoldersTask : Runnable {

    @JvmField
    var listener: GalleryLoadListener? = null
    /**
     * Entries from an earlier load; their item lists are appended to in place, not copied.
     */
    lateinit var previousItems: ArrayList<NamedEntry>
    @JvmField
    var offset = 0
    @JvmField
    var limit = 0
    /**
     * Checked only at the start and before reporting, not between cursor rows.
     */
    lateinit var cancelled: AtomicBoolean

    /**
     * Built only for the log line; the listener receives the same values as separate arguments.
     */
    inner class LoadResult(val totalCount: Int, val folders: ArrayList<NamedEntry>, val hasMoreData: Boolean) {
        override fun toString(): String {
            return "LoadResult{totalCount=$totalCount, hasMoreData=$hasMoreData, foldersCount=${folders.size}}"
        }
    }

    override fun run() {
        if (cancelled.get()) {
            return
        }

        // Size of the all-items section before this page, compared with the new size at the end.
        val previousSize = GalleryFolders.findFolder(1, previousItems)?.items?.size ?: 0
        val cursor = ContentResolverWrapper.queryWithDefaults(
            MediaStore.Files.getContentUri("external"),
            GalleryFolders.PROJECTION,
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
            null,
            GalleryFolders.ORDER_BY_COLUMNS,
            1,
            limit,
            offset)

        val folders = ArrayList<NamedEntry>()
        // With no cursor the result is only the empty type 4 entry, so the size is 0 and no more
        // data is reported.
        if (cursor == null) {
            UiLog.warn(TAG, "getGalleryFolders", "Gallery cursor is null. No items loaded")
            folders.add(SelectableList(ArrayList(), 4))
        } else {
            UiLog.debug(TAG, "getGalleryFolders", "CursorCount=" + cursor.count + ", limit=" + limit)
            // These are the earlier sections' own lists when they exist, so this page's items are
            // appended after the earlier ones.
            val photos = getFolderItems(previousItems, 3)
            val videos = getFolderItems(previousItems, 2)
            val allItems = getFolderItems(previousItems, 1)

            val previousList = HashMap<String, NamedEntry>()
            if (!previousItems.isEmpty()) {
                for (previous in previousItems) {
                    // Sections and the trailing empty entry are SelectableList and are left out;
                    // real folders are keyed by id, which the lookup below compares with the
                    // folder path.
                    if (previous !is SelectableList)
                        previousList[previous.id] = previous
                }
            }
            // remainingFolders holds earlier folders not yet met in this page. foldersMap is the
            // same map as previousList, so folders first seen here are added to it as well.
            val remainingFolders = HashMap(previousList)
            val foldersMap = previousList
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // Columns are read by index, so these positions must match
                        // GalleryFolders.PROJECTION.
                        val path = cursor.getString(1)
                        if (TextUtils.isEmpty(path)) {
                            // Inside do-while, continue jumps to the moveToNext condition, so
                            // skipped rows do not end the loop.
                            continue
                        }

                        var mime = cursor.getString(2)
                        if (TextUtils.isEmpty(mime)) {
                            continue
                        }

                        val file = File(path)
                        // A generic MIME type is replaced by one detected from the file, and then
                        // must be image or video.
                        if ("application/octet-stream" == mime) {
                            mime = MimeTypeDetector.detectMimeType(file, COMLibApp.getContext())
                        }
                        val mimeType = MimeType(mime)
                        if (!MediaTypeUtils.isVideo(mimeType) && !MediaTypeUtils.isImage(mimeType)) {
                            UiLog.warn(TAG, "getGalleryFolders", "path=$path mimetype=$mime is invalid")
                            continue
                        }

                        val filePath = file.absolutePath
                        val folderPath = file.parent
                        val fileSize = cursor.getLong(3)
                        val dateLastModified = cursor.getLong(4)
                        val duration = cursor.getLong(5)

                        // A new folder takes its first file's date, parent name and path. An
                        // earlier folder is added to folders only the first time it appears here,
                        // and removing it from remainingFolders prevents a duplicate.
                        var entry = foldersMap[folderPath]
                        if (entry == null) {
                            val nameModified = file.parentFile.name
                            entry = NamedEntry(dateLastModified, nameModified, filePath, folderPath)
                            foldersMap[folderPath] = entry
                            folders.add(entry)
                        } else {
                            val existingPath = entry.id
                            if (remainingFolders.containsKey(existingPath)) {
                                folders.add(entry)
                                remainingFolders.remove(existingPath)
                            }
                        }

                        val isVideo = MediaTypeUtils.isVideo(mimeType)
                        val durationString = if (isVideo) TextFormatter.format(path) else ""
                        val galleryItem = GalleryItem(filePath, mimeType, if (isVideo) 1 else 0, fileSize, dateLastModified, duration, durationString)

                        entry.items.add(galleryItem)
                        (if (isVideo) videos else photos).add(galleryItem)
                        allItems.add(galleryItem)
                    } catch (e: Exception) {
                        UiLog.reportAssertException(RuntimeException("Error on processing cursor line", e))
                    }

                } while (cursor.moveToNext())
            }
            cursor.close()

            // Earlier folders that had no rows in this page are still kept in the result.
            if (remainingFolders.size > 0) {
                folders.addAll(remainingFolders.values)
            }
            if (folders.size > 1) {
                ListUtils2.sortList(folders, null)
            }

            // Each addSection inserts at index 0 after the folder sort, so the list starts with
            // all items (1), then photos (3), then videos (2), then folders.
            addSection(folders, videos, 2)
            addSection(folders, photos, 3)
            addSection(folders, allItems, 1)
            for (folder in folders) {
                ListUtils2.sortList(folder.items, null)
            }

            // Add an empty clickable entry at the end
            folders.add(SelectableList(ArrayList(), 4))
            UiLog.debug(TAG, "getGalleryFolders", "photosCount=" + photos.size + ", videosCount=" + videos.size + ", allItemsCount=" + allItems.size)
        }
        // Check if more data is available.
        val size = GalleryFolders.findFolder(1, folders)?.items?.size ?: 0
        // E.g. 500 items before and 1000 now gives true; 1000 before and 1200 now gives false.
        val loadMore = (size - previousSize >= 500)
        val loadResult = LoadResult(size, folders, loadMore)
        val logMessage = "$loadResult, previous=$previousSize"
        UiLog.debug(TAG, "run", logMessage)
        // A cancel that arrives while rows are processed still stops the report.
        if (listener != null && !cancelled.get()) {
            listener!!.onGalleryLoaded(size, folders, loadMore)
        }
    }

    companion object {

        private const val TAG = "LoadGalleryFoldersTask"

        @JvmStatic
        fun addSection(folders: ArrayList<NamedEntry>, list: List<GalleryItem>, type: Int) {
            // An empty list adds no section at all.
            if (list.isEmpty()) return

            // The section takes its path and date from its first item in current order, before the
            // item sort in run.
            val rf = list[0]
            val name = rf.path
            val members = SelectableList(name, rf.dateModified, type, list)
            folders.add(0, members)
        }

        @JvmStatic
        fun getFolderItems(folders: ArrayList<NamedEntry>, type: Int): MutableList<GalleryItem> {
            // When found, the earlier section's own item list is returned, so adding to it changes
            // previousItems; otherwise a new empty list.
            if (folders.isEmpty()) {
                return ArrayList()
            } else {
                val result = GalleryFolders.findFolder(type, folders)
                return result?.items ?: ArrayList()
            }
        }
    }
}
