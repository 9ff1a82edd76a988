package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Dimension
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

object FileTransferUtils {
    /**
     * List of tags to remove from exif
     */
    @JvmField
    val exifTags = arrayOf(
        ExifInterface.TAG_MODEL,
        ExifInterface.TAG_SOFTWARE,
        ExifInterface.TAG_MAKE,
        ExifInterface.TAG_GPS_LATITUDE,
        ExifInterface.TAG_GPS_LONGITUDE
    )

    /**
     * Gets the [MimeType] for the specified data item
     */
    @JvmStatic
    fun getMimeType(item: Identifiable): MimeType {
        return MimeType(item.type)
    }

    /**
     * Gets the path for the file attached to the specified data item
     *
     * @param item
     * data item
     *
     * @return file path. `null` if the item has no local path
     */
    @JvmStatic
    fun getFilePath(item: Identifiable?): String? {
        if (item is FileAttachment) {
            return item.file.absolutePath
        } else if (item is UrlData) {
            return item.urlPath
        }
        return null
    }

    /**
     * Gets the file size of the specified data item
     *
     * @param item
     * data item
     *
     * @return file size. `-1` for URL data
     */
    @JvmStatic
    fun getFileSize(item: Identifiable?): Long {
        if (item is FileAttachment) {
            return item.size
        } else if (item is UrlData) {
            return -1
        }
        if (item is ImageMediaItem) {
            return FileStoreUtils.getSize(FileStorePath(null as String?))
        }
        return 0
    }


    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun sendFileTransferRequest(files: ArrayList<*>, listener: ItemDataListener) {
        var fileInfoData: List<*> = ArrayList<Any>()
        val request = FileTransferStartState(1, "", "")
        request.files = files as List<ParcelableHolder<*>>
        request.outputDataType = 2
        FileTransferManager.getInstance().startGetFile(request, listener)
    }

    /**
     * Sends the given files
     *
     * @param uris
     * list of files to send
     */
    @JvmStatic
    fun sendFiles(uris: ArrayList<Uri>, listener: ItemDataListener) {
        sendFileTransferRequest(
            ResourceFactory.createUriResources(filterExternalUris(uris)),
            listener
        )
    }

    @JvmStatic
    fun getInternalSelectedTransformation(
        transformations: List<FileTransferResize>,
        preSelectedSize: FileTransferResize.ResizeOption
    ): FileTransferResize {
        ListUtils2.sortList(transformations, FileTransferResize.SizeComparator())
        // The preselected option is taken whenever the list holds it.
        for (transformation in transformations) {
            if (transformation.option == preSelectedSize) {
                return transformation
            }
        }
        // Sorts ascending by size first, so index 0 is the entry chosen when the list is too short
        // to hold the preselected option's position.
        if (transformations.size <= preSelectedSize.ordinal + 1) {
            return transformations[0]
        }
        // Reached only when the list is long enough but holds no entry with the preselected
        // option.
        throw RuntimeException("getInternalSelectedTransformation. invalid preSelectedSize=$preSelectedSize transformations=$transformations")
    }

    /**
     * Resolves the file transfer type for the requested tech
     *
     * @param requestedTech
     * value to resolve
     * @param overlay
     * provides the tech setting, if available
     *
     * @return resolved type
     */
    @JvmStatic
    fun resolveType(
        @TechInfo.TechType requestedTech: Int,
        overlay: OverlayCallbacks?
    ): Int {
        // Without the privacy restriction every request resolves to 0, whatever tech was asked
        // for.
        if (!ServiceFeatures.isPrivacyRestricted()) {
            return 0
        }
        when (requestedTech) {
            0 -> return 0
            1 -> {
                val techSetting: Int
                techSetting = if (overlay != null) {
                    overlay.ftToNonRcsPreference
                } else {
                    TechUtils.getDefaultTechSetting()
                }
                // Tech 1 defers to the overlay's tech setting, falling back to the default setting
                // when no overlay is given.
                return TechUtils.getTechForUri(null, techSetting).ftTech
            }
            2 -> return 1
            else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported Type value: $requestedTech"))
        }
        // Reached only after an unsupported value has been reported; callers then get 0.
        return 0
    }

    /**
     * As [resolveType] with an overlay, but with the tech setting given directly, as a chat hands
     * its fallback mode (ChatActionsCallback.getFallbackMode) when a file is sent again as SMS.
     */
    @JvmStatic
    fun resolveType(
        @TechInfo.TechType requestedTech: Int,
        techSetting: Int
    ): Int {
        if (!ServiceFeatures.isPrivacyRestricted()) {
            return 0
        }
        when (requestedTech) {
            0 -> return 0
            1 -> return TechUtils.getTechForUri(null, techSetting).ftTech
            2 -> return 1
            else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported Type value: $requestedTech"))
        }
        return 0
    }

    /**
     * Converts [MediaSize] to [FileTransferResize.ResizeOption]
     */
    @JvmStatic
    fun toTransformationSize(size: MediaSize): FileTransferResize.ResizeOption {
        when (size) {
            MediaSize.SMALL -> return FileTransferResize.ResizeOption.SMALL
            MediaSize.MEDIUM -> return FileTransferResize.ResizeOption.MEDIUM
            MediaSize.LARGE -> return FileTransferResize.ResizeOption.LARGE
            MediaSize.ORIGINAL -> return FileTransferResize.ResizeOption.NONE
            else -> UiLog.reportAssertException(UnsupportedOperationException("toTransformationSize. Unsupported mediaSize: $size"))
        }
        return FileTransferResize.ResizeOption.NONE
    }

    /**
     * Converts [FileTransferResize.ResizeOption] to [MediaSize]
     */
    @JvmStatic
    fun toMediaSize(option: FileTransferResize.ResizeOption): MediaSize {
        when (option) {
            FileTransferResize.ResizeOption.SMALL -> return MediaSize.SMALL
            FileTransferResize.ResizeOption.MEDIUM -> return MediaSize.MEDIUM
            FileTransferResize.ResizeOption.LARGE -> return MediaSize.LARGE
            FileTransferResize.ResizeOption.NONE -> return MediaSize.ORIGINAL
            else -> UiLog.reportAssertException(UnsupportedOperationException("toMediaSize. Unsupported size: $option"))
        }
        return MediaSize.ORIGINAL
    }

    /**
     * Converts [FileStorePath.View] to [FileTransferResize.ResizeOption]
     */
    @JvmStatic
    fun viewToTransformationSize(view: FileStorePath.View): FileTransferResize.ResizeOption {
        when (view) {
            FileStorePath.View.ORIGINAL -> return FileTransferResize.ResizeOption.NONE
            FileStorePath.View.RESIZED_SMALL -> return FileTransferResize.ResizeOption.SMALL
            FileStorePath.View.RESIZED_MEDIUM -> return FileTransferResize.ResizeOption.MEDIUM
            FileStorePath.View.RESIZED_LARGE -> return FileTransferResize.ResizeOption.LARGE
            else -> UiLog.reportAssertException(UnsupportedOperationException("Unsupported view: $view"))
        }
        return FileTransferResize.ResizeOption.NONE
    }

    /**
     * Checks if the supplied [FileTransferInfo] content type is whitelisted, if needed
     *
     * @param info
     * to be checked
     *
     * @return `true` if content type is whitelisted
     */
    @JvmStatic
    fun isWhitelistedContentType(info: FileTransferInfo): Boolean {
        val configContentTypeList: List<String> =
            RemoteConfig.instance.getStringList("/application/serviceproviderext/contenttypewhitelist/contenttype%d")
        if (configContentTypeList.isEmpty()) {
            return true
        }
        if (MediaTypeUtils.isAlwaysAllowedType(info.getFileType())) {
            return true
        }
        return matchesContentType(configContentTypeList, info.getFileType())
    }

    /**
     * Checks a file's mime type (as a resolved file resource gives it) against the configured
     * content type whitelist; an empty whitelist allows every type, a file with no type matches
     * nothing.
     */
    @JvmStatic
    fun isMediaTypeWhitelisted(contentType: String?): Boolean {
        val configContentTypeList: List<String> =
            RemoteConfig.instance.getStringList("/application/serviceproviderext/contenttypewhitelist/contenttype%d")
        if (configContentTypeList.isEmpty()) {
            return true
        }
        if (TextUtils.isEmpty(contentType)) {
            return false
        }
        return matchesContentType(configContentTypeList, MediaType(contentType))
    }

    /**
     * Checks if the media type matches any of the entries on a provided list
     *
     * @param configContentTypeList list with media types to test
     * @param mediaType             media type to match
     *
     * @return `true` if media type matches any of the list entries
     */
    @JvmStatic
    fun matchesContentType(configContentTypeList: List<String>, mediaType: MediaType): Boolean {
        for (contentType in configContentTypeList) {
            val mime = MediaType(contentType)
            val subtypeUsed = !TextUtils.isEmpty(mime.getSubtype()) && mime.getSubtype() != "*"
            if (MediaTypeUtils.matchesMediaType(mediaType, mime, subtypeUsed)) {
                return true
            }
        }
        return false
    }

    /**
     * Check if file transfer info is of image type
     *
     * @param info file transfer info to check
     *
     * @return `true` if it is of image type
     */
    @JvmStatic
    fun isImage(info: FileTransferInfo): Boolean {
        return MediaTypeUtils.isImageType(info.getFileType()) || MediaTypeUtils.isImageFileName(
            info.getFileName()
        )
    }

    /**
     * Check if file transfer info is of video type
     *
     * @param info file transfer info to check
     *
     * @return `true` if it is of video type
     */
    @JvmStatic
    fun isVideo(info: FileTransferInfo): Boolean {
        val fileName = info.getFileName()
        return (MediaTypeUtils.isVideoType(info.getFileType())
                && !AppUtils.endsWithAnyIgnoreCase(fileName, ".psd")
                || MediaTypeUtils.isVideoFileName(fileName))
    }

    /**
     * Check if file transfer info is of audio type
     *
     * @param info file transfer info to check
     *
     * @return `true` if it is of audio type
     */
    @JvmStatic
    fun isAudio(info: FileTransferInfo): Boolean {
        return MediaTypeUtils.isAudioType(info.getFileType()) || MediaTypeUtils.isAudioFileName(
            info.getFileName()
        )
    }

    /**
     * Check if file transfer info is previewable
     *
     * @param info file transfer info to check
     *
     * @return `true` if it is previewable
     */
    @JvmStatic
    fun isPreviewable(info: FileTransferInfo): Boolean {
        val fileName = info.getFileName()
        val mediaType: MediaType? = info.getFileType()
        return MediaTypeUtils.isVideoFileName(fileName) || MediaTypeUtils.isVideoType(mediaType)
                && !AppUtils.endsWithAnyIgnoreCase(
            fileName,
            ".psd"
        ) || isDocumentType(info)
    }

    /**
     * Checks whether the transferred file is on the device, so that its content can be read
     *
     * @param info file transfer info to check
     *
     * @return `true` if the file exists locally
     */
    @JvmStatic
    fun canReadContent(info: FileTransferInfo): Boolean {
        return FileStoreUtils.exists(info.getFilePath())
    }

    /**
     * Checks if file transfer info is document type
     *
     * @param info file transfer info to check
     *
     * @return `true` if it is document type
     */
    @JvmStatic
    fun isDocumentType(info: FileTransferInfo): Boolean {
        return MediaTypeUtils.isDocumentType(info.getFileType()) || MediaTypeUtils.isDocumentFileName(
            info.getFileName()
        )
    }

    /**
     * Creates a bitmap path that can be used to build a thumbnail
     */
    @JvmStatic
    fun getThumbnailPath(fileName: String?, type: Bitmap.CompressFormat?): String? {
        var fileName = fileName
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        if (type != null) {
            var extension: String
            when (type) {
                Bitmap.CompressFormat.JPEG -> extension = ".jpg"
                Bitmap.CompressFormat.PNG -> extension = ".png"
                else -> {
                    extension = ".jpg"
                    UiLog.reportAssertException(
                        RuntimeException("Extension type not supported, compress format=$type")
                    )
                }
            }
            if (!fileName!!.endsWith(extension)) {
                fileName += extension
            }
        }
        return FileStore.fullpath(FileStorePath(fileName, FileStorePath.View.THUMBNAIL))
    }

    /**
     * Saves the bitmap under the given file name, resizing the result when its size exceeds [quality]
     */
    @JvmStatic
    fun createThumbnail(
        bmp: Bitmap,
        fileName: String,
        type: Bitmap.CompressFormat,
        quality: Long,
        target: Int
    ): String {
        val filePath = FileStorePath(fileName, FileStorePath.View.ORIGINAL)
        var fos: FileOutputStream? = null
        // Resizing happens only after the stream has been closed
        val needsResize = try {
            fos = FileStoreUtils.openOutputStream(filePath)
            // Quality 100 writes the largest output; the size check against the limit then decides
            // whether ImageResizer has to shrink it.
            bmp.compress(type, 100, fos)
            // Here quality is a byte limit on the saved file, not a compression quality.
            if (FileStoreUtils.getSize(filePath) > quality) {
                true
            } else {
                UiLog.debug("BitmapUtils", "createThumbnail", "No need to resize thumbnail")
                false
            }
        } catch (e: IOException) {
            UiLog.error("BitmapUtils", "createThumbnail", "Couldn't save resized image: " + e.message)
            // On failure the bitmap is recycled, so callers must not use it after an IOException
            // here.
            if (!bmp.isRecycled) {
                bmp.recycle()
            }
            false
        } finally {
            AppUtils.closeQuietly(fos)
        }
        // Source and destination are the same path, so the file is resized in place.
        if (needsResize) {
            LogHelper.debug(
                ImageResizer.resizeIfNeeded(filePath, filePath, quality, target, type),
                "Resize image result = ",
                "BitmapUtils",
                "createThumbnail"
            )
        }
        return FileStore.fullpath(filePath)
    }

    /**
     * Removes EXIF info from the image originally stored on [fileName]
     *
     * @param fileName
     * path to original file
     *
     *
     * @return new [FileStorePath]
     */
    @JvmStatic
    fun removeExif(fileName: String): FileStorePath {
        var error: Throwable? = null
        try {
            // Test if there's exif
            val originalSource = ExifInterface(fileName)
            var createCopy = false

            // A copy is made only if at least one listed tag is present; otherwise the original
            // path is returned untouched.
            for (tag in exifTags) {
                if (originalSource.getAttribute(tag) != null) {
                    createCopy = true
                    break
                }
            }

            if (createCopy) {
                UiLog.debug("FileTransferUtils", "removeExif", "Removing EXIF. Original=$fileName")
                // The stripped copy goes to the CONVERTED view, keeping the original file's name,
                // so the source file is never modified.
                val target = FileStorePath(fileName, FileStorePath.View.CONVERTED)
                target.setTempFilename(File(fileName).name)

                val path = FileStore.fullpath(target)

                copyFile(fileName, path)

                val empty = ExifInterface(path)
                // An empty Location overwrites the GPS fields in addition to the tags cleared
                // below.
                empty.setGpsInfo(Location(""))

                for (tag in exifTags) {
                    empty.setAttribute(tag, "")
                }

                empty.saveAttributes()

                return target
            } else {
                return FileStorePath(fileName, FileStorePath.View.ORIGINAL)
            }
        } catch (e: IOException) {
            error = e
        }

        UiLog.error(
            "FileTransferUtils",
            "removeExif",
            "Failed to remove EXIF from: $fileName| message=${error?.message}"
        )
        // On any IOException the original, unstripped file is returned, so callers get a usable
        // path but EXIF may remain.
        return FileStorePath(fileName, FileStorePath.View.ORIGINAL)
    }

    /**
     * Saves what's read from a stream onto a file (preferably a temporary one)
     *
     * @param target
     * output file
     * @param input
     * file to read from
     */
    @WorkerThread
    @JvmStatic
    @Throws(IOException::class)
    fun saveToFile(target: File, input: InputStream) {
        UiLog.debug("FileTransferUtils", "saveToFile", "input=$input; output=$target")
        // Saves bytes from an inputStream
        var output: OutputStream? = null
        try {
            val buffer = ByteArray(1024)
            var bytesRead: Int

            output = FileOutputStream(target)
            // Copies in 1024-byte chunks until read returns -1; an empty input yields an empty
            // file.
            while (input.read(buffer).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
            }
        } finally {
            // Both streams are closed even on failure, so the caller must not reuse input
            // afterwards.
            AppUtils.closeQuietly(input)
            AppUtils.closeQuietly(output)
        }
    }

    /**
     * Shows the dialog asking whether a file with a non whitelisted content type should be downloaded
     */
    @UiThread
    @JvmStatic
    fun showNotWhitelistedDownloadDialog(host: ConversationView, info: FileTransferInfo) {
        // Returns early while this dialog is already shown, so repeated triggers never stack
        // copies of it.
        if (WmcDialogHelper.isDialogVisible(host, "com.lanretix.android.cmail.NOT_WHITELISTED_DOWNLOAD_FILE_TRANSFER")) {
            return
        }
        val extras = TypedBundle(Bundle())
        // The transfer id and size ride on the positive button's data, which is how the confirm
        // handler knows what to download.
        extras.putSerializable("com.lanretix.android.cmail.FILE_TRANSFER_ID", info.getId())
        extras.putSerializable("com.lanretix.android.cmail.FILE_TRANSFER_SIZE", info.getFileSize())
        val arguments = TypedBundle(Bundle())
        val state = TypedBundle(Bundle())
        val buttons = ArrayList<WmcDialogAction>()
        val items = ArrayList<ChatOption>()
        val title = R.string.dialog_extensions_filetransfer_download_title.toString()
        val message = R.string.dialog_extensions_filetransfer_download_description.toString()
        val positive = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positive.text = R.string.dialog_yes.toString()
        positive.extras = extras
        buttons.add(positive.build())
        val negative = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negative.text = R.string.dialog_no.toString()
        buttons.add(negative.build())
        WmcDialogHelper.showDialog(
            host,
            WMCDialog(
                "com.lanretix.android.cmail.NOT_WHITELISTED_DOWNLOAD_FILE_TRANSFER", true, false, false, title, message,
                false, buttons, items, arguments, state, null, null
            )
        )
    }

    /**
     * Appends a file extension to a given url if not already present
     *
     * @param baseName base file name without the extension
     * @param url      to extract the extension
     * @param mimeType to determine the file extension when `url` extension is empty
     *
     * @return file name with the extension in place if missing
     */
    @JvmStatic
    fun buildFileName(url: String, baseName: String, mimeType: MimeType): String {
        var extension: String? = MimeTypes.getExtensionFromUrl(url)

        // The URL extension wins; the first MIME type is consulted only when the URL gives none.
        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypes.getExtensionFromMimeType(mimeType.toString(0))
        }

        // A null extension yields the bare base name with no trailing dot.
        return if ((extension != null)) "$baseName.$extension" else baseName
    }

    /**
     * Creates a temporary file based on the URL
     *
     * @param url      to extract the extension from. If `null`, will create a file with random name
     * @param mimeType to determine the file extension if it can't be extracted from `url`
     *
     * @return created file. `null` if unable to create a file with the provided `mimeType`
     *
     */
    @WorkerThread
    @JvmStatic
    @Throws(IOException::class)
    fun createTempFile(url: String?, mimeType: String?): File? {
        var extension = MimeTypes.getExtensionFromUrl(url)
        val mime = MimeType(mimeType)

        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypes.getExtensionFromMimeType(mime.toString(0)) ?: ""
        }

        // Without an extension from either the URL or the MIME type no file is created, and null
        // is returned instead of throwing.
        if (TextUtils.isEmpty(extension)) {
            UiLog.error(
                "FileTransferUtils",
                "createTempFileName",
                "loadContentFile. Mime type not supported: $mime"
            )
            return null
        }

        val fileName = MessageFormatter2.concat(".", extension)
        val dir = StorageManager.getInstance().getMiscPath()

        var tempFileName = ""

        if (!TextUtils.isEmpty(url)) {
            // Strips the ".ext" suffix from the URL so the numbered suffix can be placed before
            // the extension.
            val removedExtension = url!!.replace(fileName, "")
            var index = 0

            // Tries the plain name, then "-1", "-2", and so on, until a name not yet in the misc
            // directory is found.
            while (true) {
                tempFileName = FileNames.join(
                    removedExtension,
                    if (index > 0) StringFormatter.format(index, "-") else "",
                    fileName
                )

                val file = File(dir, tempFileName)

                if (!file.exists()) {
                    break
                }

                index++
            }
        } else {
            // With no URL, a random UUID is the base name, so collisions are not checked.
            tempFileName = UUID.randomUUID().toString() + fileName
        }

        val file = File(dir, tempFileName)
        // An existing file is returned as is; only a failed creation throws.
        if (!file.exists() && !file.createNewFile()) {
            throw IOException("Unable to create a temporary file")
        }
        return file
    }

    /**
     * Builds a unique hash having as source the [URI][URI]
     *
     * @param uri uri to generate the hash from
     *
     * @return hash generated the provided `uri`
     */
    @JvmStatic
    fun hashUri(uri: URI): String {
        // Built from hashCode, so it is not guaranteed unique: different URIs can share a value.
        return uri.hashCode().toString()
    }

    /**
     * Builds a JSON string holding the dimensions of the item
     *
     * @return the JSON string, or `null` if an error occurs
     */
    @JvmStatic
    fun createDimensionsExtraData(@Dimension imageWidth: Int, @Dimension imageHeight: Int): String? {
        try {
            val root = JSONObject()
            // Output shape, e.g. 640x480 gives {"dimensions":{"width":640,"height":480}}.
            run {
                val dimensions = JSONObject()
                dimensions.put("width", imageWidth)
                dimensions.put("height", imageHeight)

                root.put("dimensions", dimensions)
            }
            return root.toString()
        } catch (e: JSONException) {
            UiLog.error(
                "FileTransferUtils",
                "getFileDimensionsExtraDataJson",
                "Error occur creating the extra data: $e"
            )
        }
        return null

    }

    /**
     * Starts the system document picker for the user to choose where to save the items:
     * a new document for a single item, a folder otherwise.
     */
    @SuppressLint("NewApi")
    @JvmStatic
    fun startDocumentPicker(
        fragment: ResultForwardingFragment,
        items: ArrayList<SaveFileItem>,
        requestCode: Int
    ) {
        val intent: Intent
        // A single item opens a create-document picker using its title and MIME type; more items
        // open a folder picker.
        if (items.size == 1) {
            val item: SaveFileItem = items.get(0)
            intent = TypingNotificationHelper.getSharedInstance()
                .createDocument(item.fileName, item.mimeType)
        } else {
            intent = TypingNotificationHelper.getSharedInstance().openDocumentTree()
        }

        fragment.startActivityForResult(intent, requestCode)
    }
}
