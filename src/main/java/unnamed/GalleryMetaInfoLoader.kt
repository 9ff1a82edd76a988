package unnamed

import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import com.dortatra.wcl.COMLibApp
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads meta info of the gallery items, such as the list of folders with media.
 */
class GalleryMetaInfoLoader : Runnable {
    /**
     * Paths of the files that no longer exist
     */
    lateinit var missingFiles: ArrayList<String>
    /**
     * Callback for the task
     */
    @JvmField
    var callback: GalleryPresenter? = null
    /**
     * Cancellation flag
     */
    lateinit var cancelled: AtomicBoolean


    /**
     * Runs the task
     */
    override fun run() {
        // bail out if cancelled
        if (cancelled.get()) {
            // The first cancellation check runs before the media query, so a task cancelled while
            // queued never touches the content resolver.
            return
        }

        // get cursor
        val uri = MediaStore.Files.getContentUri("external")

        // Only image and video rows are queried; column 1 is read as the path, 2 as the mime type
        // and 4 as the last-modified value in loadItems.
        val cursor= ContentResolverWrapper.queryWithDefaults(uri, GalleryUtils.MEDIA_PROJECTION, "media_type="+MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE+" OR media_type="+MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null, GalleryUtils.DATE_TAKEN_PROJECTION, 1)
        // get items from the cursor
        val items: ArrayList<NamedEntry?> = if (null == cursor) {
            // A null cursor still yields a list holding one section header of type 4 with zero
            // items, so the receiver always gets at least that header.
            UiLog.warn(LOG_TAG, "getDataFromContentResolver", "Gallery cursor is null. No items loaded")
            val emptyItems = ArrayList<NamedEntry?>()

            // adding header
            addSection(emptyItems, 4, 0, 0)
            emptyItems
        } else {
            loadItems(cursor)
        }

        // bail out if cancelled
        val callback = callback
        // Results are dropped if the task was cancelled during loading; the missing-file scan
        // below still runs either way.
        if (null != callback && !cancelled.get()) {
            // hand the results over to the presenter
            val presenter = callback as GalleryPresenter
            val task = WmcTask.TaskBuilder("GalleryPresenter" + ".onLoadGalleryMetaInfoFinish")
            task.onMainThread = true
            task.constraint = CancellableActionCheck(presenter)
            // The presenter receives the list on the UI thread, scheduled through ExecutorProvider
            // rather than called directly from this worker thread.
            task.runnable = TaskRunnable17(2, presenter, items)
            ExecutorProvider.execute(WmcTask(task))
        }

        // missingFiles collects paths whose rows exist in the media store but whose files are
        // gone; scanning them lets the media store catch up.
        if(missingFiles.isEmpty()){
            return
        }
        UiLog.debug("LoadGalleryMetaInfoTask", "run", "Found non existent files. Scanning...")
        // Call Media Scanner for the found non existent files
        ExternalFileHelper.StorageFiles.scanFiles(COMLibApp.getContext(), missingFiles.toTypedArray())
    }

    /**
     * Loads items from the cursor
     *
     * @param cursor Cursor
     * @return Array of items
     */
    private fun loadItems(cursor: Cursor): ArrayList<NamedEntry?> {
        var photosCount = 0
        var videosCount = 0
        val items = ArrayList<NamedEntry?>()

            // Keyed by parent directory path, so every file in the same folder increments one
            // entry instead of adding a new one.
            val folders = HashMap<String?, NamedEntry?>()
        if (cursor.moveToFirst()) {
            do {
                if (cancelled.get()) {
                    // bail out if cancelled
                    UiLog.debug(LOG_TAG,
                        "getDataFromContentResolver",
                        "Task cancelled! photos=" + photosCount + ", videos=" + videosCount + ", folders=" + items.size
                    )
                    cursor.close()
                    // On cancellation the cursor is closed here and an empty list is returned, not
                    // the partial folders gathered so far.
                    return ArrayList()
                }

                // A failure on one row is reported and the loop moves on, so a single bad row
                // cannot abort the whole load.
                try {
                    // read file path
                    val path = cursor.getString(1)
                    if (TextUtils.isEmpty(path)) {
                        // Inside do-while, continue jumps to the moveToNext() condition, so
                        // skipped rows still advance the cursor.
                        continue
                    }

                    // read mime type
                    var mimeType: String? = cursor.getString(2)
                    if (TextUtils.isEmpty(mimeType)) {
                        continue
                    }

                    // create file object and check for existence
                    val dataFile = File(path)
                    if (!dataFile.exists()) {
                        missingFiles.add(path!!)

                        // missing file, skip it
                        continue
                    }
                    // A generic binary mime type is replaced by a guess from the file itself,
                    // which may return null and then fails validation below.
                    if ("application/octet-stream" == mimeType) {
                        // try to estimate mime type
                        mimeType = GlideUtils.getFileMimeType(
                            dataFile,
                            COMLibApp.getContext()
                        )
                    }

                    // estimate file type via mime type
                    var fileType = ""
                    val mimeTypeParam: MutableMap<String, String> = HashMap()
                    if (null != mimeType) {
                        // strip the part after '|'
                        var i = mimeType.lastIndexOf('|')
                        if (-1 != i) {
                            mimeType.substring(i + 1)
                            fileType = mimeType.substring(0, i)
                        } else {
                            fileType = mimeType
                        }

                        // extract mime type parameters, separated by ;
                        // e.g video/avc;codecs="avc1.640033,vorbis"
                        i = fileType.indexOf(';')
                        if (-1 != i) {
                            // For "video/avc;codecs=x" the params map gets codecs -> x and
                            // fileType becomes "video/avc"; a parameter without '=' maps to an
                            // empty string.
                            val params = fileType.substring(i + 1).split(";")
                            fileType = fileType.substring(0, i)

                            // parse parameters
                            for (param in params) {
                                val keyValue = param.split("=", limit = 2).toTypedArray()
                                if (2 == keyValue.size) {
                                    mimeTypeParam.put(keyValue[0], keyValue[1])
                                } else {
                                    mimeTypeParam.put(keyValue[0], "")
                                }
                            }
                        }

                        // extract file type
                        i = fileType.indexOf('/')
                        // Only the top-level type is kept, so "video/avc" becomes "video" for the
                        // check below.
                        if (-1 != i) {
                            val type = fileType.substring(0, i)
                            fileType.substring(i + 1)
                            fileType = type
                        }
                    }

                    val isVideo = ("video" == fileType)

                    // validate
                if ("video" != fileType && "image" != fileType) {
                    UiLog.warn(LOG_TAG,
                        "getDataFromContentResolver",
                        "path=$path mimetype=$mimeType is invalid"
                    )
                    continue
                }

                val filePath = dataFile.absolutePath

                // get enclosing folder item or create new one
                var item: NamedEntry?
                val folder: String? = dataFile.parent
                item = folders.get(folder)

                if (null != item) {
                    // flags on a folder entry counts the files in that folder; a new folder starts
                    // at 1.
                    item.flags++
                } else {
                    // create new folder for the item
                    val lastModified = cursor.getLong(4)

                    // display name is the direct parent directory name
                    val folderName = dataFile.parentFile.getName()
                    item = NamedEntry(lastModified, folderName, filePath, folder)
                    item.flags = 1
                    folders.put(folder, item)
                    items.add(item)
                }

                // increment counters
                if (isVideo) {
                    ++videosCount
                } else {
                    ++photosCount
                }
            } catch (t: Exception) {
                // report the error and go on with the next line
                UiLog.reportAssertException(
                    RuntimeException(
                        "Error on processing cursor line",
                        t
                    )
                )
            }
        } while (cursor.moveToNext())
        }

        cursor.close()
        // Sorting happens before headers are added, so the section headers are never moved by the
        // sort.
        if (items.size > 1) {
            // sort the folders
            ListUtils2.sortList(items, null)
        }

        // add headers and return the list
        val allItemsCount = videosCount + photosCount
        // Each header is inserted at index 0, so the final order is all items, photos, videos,
        // folders, then the type 4 header appended last.
        if (0 != videosCount) {
            // videos
            addSection(items, 2, videosCount, 0)
        }
        if (0 != photosCount) {
            // photos
            addSection(items, 3, photosCount, 0)
        }
        if (0 != allItemsCount) {
            // all items
            addSection(items, 1, allItemsCount, 0)
        }

        // adding header
        addSection(items, 4, 0, -1)

        UiLog.debug(LOG_TAG, "getDataFromContentResolver", "photosCount=$photosCount, videosCount=$videosCount, allItemsCount=$allItemsCount")
        return items
    }

    companion object {
        /**
         * Log tag
         */
        private val LOG_TAG = "LoadGalleryMetaInfoTask"

        /**
         * Adds section header
         *
         * @param type     Section type
         * @param itemsNum Number of items
         * @param index    Position in the array list, -1 means last position
         */
        @JvmStatic
        fun addSection(
            arrayList: ArrayList<NamedEntry?>,
            @SelectableList.Mode type: Int,
            itemsNum: Int,
            index: Int
        ) {
            val header: NamedEntry = SelectableList(ArrayList(), type)
            // For a header, flags holds the number of items in its section rather than a folder
            // file count.
            header.flags = itemsNum

            // An index of -1 appends; any other value must be a valid position for
            // ArrayList.add(index, ...).
            if (-1 == index) {
                arrayList.add(header)
            } else {
                arrayList.add(index, header)
            }
        }
    }
}
