/*
 * Loads gallery images and videos from the external MediaStore files table off the main thread and
 * hands them to a preview fragment. Callers set mediaFilter, folderPath and callback before
 * executing. doInBackground builds the query from the first two fields, turns each usable row into
 * a GalleryItem and sorts the list. onPostExecute then gives the list to the fragment's pager and
 * picks the page to show.
 */
package unnamed

import android.os.AsyncTask
import android.provider.MediaStore
import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import java.io.File
import java.util.ArrayList
import java.util.Collections

class LoadGalleryTask : AsyncTask<Void?, Void?, Any?>() {

    @GalleryFolders.MediaFilter
    var mediaFilter: Int = 0
    var folderPath: String? = null
    var callback: GalleryFilePreviewFragment? = null

    override fun doInBackground(vararg args: Void?): Any? {
        UiLog.info("LoadGalleryAsyncTask", "doInBackground", "")
        val currentTimeMillis = System.currentTimeMillis()
        // Filter 1 keeps media_type 1, filter 2 keeps media_type 3, and any other value keeps
        // both.
        val selection = when (mediaFilter) {
            1 -> "media_type=1"
            2 -> "media_type=3"
            else -> "(media_type=1 OR media_type=3)"
        }
        val folderPath = this.folderPath
        // With a folder path of /sdcard/DCIM and separator /, the LIKE admits /sdcard/DCIM/a.jpg
        // and the NOT LIKE rejects /sdcard/DCIM/sub/b.jpg, so only files directly inside the
        // folder match. Backslashes are escaped first so that the backslashes added for % and _
        // are not doubled again.
        val selectionWithPath = if (!TextUtils.isEmpty(folderPath)) {
            // Quotes are doubled so the path stays inside the SQL string literal
            // LIKE wildcards in the path are escaped so they match literally
            val escapedPath = folderPath!!.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_").replace("'", "''")
            val separator = File.separator
            "$selection AND _data LIKE '$escapedPath$separator%' ESCAPE '\\' AND _data NOT LIKE '$escapedPath$separator%$separator%' ESCAPE '\\'"
        } else {
            selection
        }
        val uri = MediaStore.Files.getContentUri("external")
        val items = ArrayList<GalleryItem>()
        val cursor = ContentResolverWrapper.queryWithDefaults(uri, GalleryFolders.PROJECTION, selectionWithPath, null as Array<String?>?, GalleryFolders.ORDER_BY_COLUMNS, 1)
        if (cursor == null) {
            UiLog.warn("LoadGalleryAsyncTask", "getItems", "Gallery cursor is null. No items loaded")
            // An empty list goes back rather than null, and onPostExecute treats it as a failed
            // load and finishes the activity.
            return ArrayList<GalleryItem>(0)
        }
        if (cursor.moveToFirst()) {
            do {
                try {
                    // Columns are read by position, so indexes 1 to 5 must follow the order of
                    // GalleryFolders.PROJECTION.
                    val path: String? = cursor.getString(1)
                    if (TextUtils.isEmpty(path)) {
                        // Inside a do-while, continue still runs moveToNext, so a row without a
                        // path or MIME type is skipped.
                        continue
                    }
                    var mimeType: String? = cursor.getString(2)
                    if (TextUtils.isEmpty(mimeType)) {
                        continue
                    }
                    val file = File(path!!)
                    // A generic octet-stream type is replaced by one detected from the file
                    // itself.
                    if ("application/octet-stream" == mimeType) {
                        val debuggable = WmcApplication.debuggable
                        mimeType = MimeTypeDetector.detectMimeType(file, COMLibApp.getContext())
                    }
                    val mimeType2 = MimeType(mimeType)
                    if (MediaTypeUtils.isImage(mimeType2) || MediaTypeUtils.isVideo(mimeType2)) {
                        // Type 0 marks an image, 1 a video.
                        val type = if (MediaTypeUtils.isImage(mimeType2)) 0 else 1
                        // Only videos get a formatted string; images carry an empty one.
                        val string = if (type == 1) TextFormatter.format(path) else ""
                        items.add(GalleryItem(path, mimeType2, type, cursor.getLong(3), cursor.getLong(4), cursor.getLong(5), string))
                    } else {
                        UiLog.warn("LoadGalleryAsyncTask", "getItems", "path=$path mimetype=$mimeType2 is invalid")
                    }
                } catch (e: Exception) {
                    // A row that throws is reported and skipped, and the loop goes on to the next
                    // row.
                    UiLog.reportAssertException(RuntimeException("Error on processing cursor line", e))
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        Collections.sort(items)
        LogHelper.debug(
            " ms",
            StringBuilder("Loaded ").append(items.size).append(" items in ")
                .append((System.currentTimeMillis() - currentTimeMillis).toString()),
            "LoadGalleryAsyncTask",
            "getItems"
        )
        return items
    }

    override fun onPostExecute(result: Any?) {
        result as List<*>
        super.onPostExecute(result)
        val callback = this.callback ?: return
        val fragment = callback as GalleryFilePreviewFragment
        if (!FragmentUtils.isFragmentAlive(fragment) || fragment.pagerAdapter == null) {
            return
        }
        // An empty list closes the host activity instead of showing an empty pager.
        if (result.isEmpty()) {
            UiLog.warn(fragment.logTag, "onLoadGalleryFinish", "Invalid gallery items list!")
            fragment.activity!!.finish()
            return
        }
        fragment.sendFab.setEnabled(true)
        val like = fragment.pagerAdapter!!
        like.pages = result
        fragment.mediaPager!!.setAdapter(like)
        // A value of -1 means no page has been chosen yet. The index of the item whose path equals
        // fragment.filePath is used, so paths a, b, c with filePath b give 1. If nothing matches,
        // an error is logged and the position falls back to 0.
        if (fragment.currentPagePosition == -1) {
            var position = 0
            val iterator = result.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    UiLog.error(fragment.logTag, "getInitialPagePosition", "Gallery file not found! mFilePath= " + fragment.filePath)
                    position = 0
                    break
                }
                if (TextUtils.equals((iterator.next() as GalleryItem).path, fragment.filePath)) {
                    break
                }
                position++
            }
            fragment.currentPagePosition = position
        }
        fragment.mediaPager!!.setCurrentItem(fragment.currentPagePosition, false)
        fragment.updateTitle()
        // The edit action is visible only if the item at the current page is editable.
        fragment.toolbar!!.setMenuItemVisibility(R.id.action_edit_image, fragment.pagerAdapter!!.createItem(fragment.currentPagePosition)!!.isEditable())
    }
}
