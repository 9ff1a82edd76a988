package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.BaseBundle
import android.os.Build.VERSION_CODES
import android.os.Environment
import android.telephony.SmsManager
import android.text.TextUtils
import android.util.Xml
import android.widget.Toast

import androidx.annotation.UiThread

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.storage.StorageManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.dortatra.wcl.sdk.mms.util.MmsConverter

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import org.jsoup.Jsoup
import org.jsoup.examples.HtmlToPlainText
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object MmsUtils {
    @JvmField
    val mmsMaxSizes: HashMap<String, Int> = HashMap()

    // Loads the "max mms size" xml data only once
    init {
        try {
            MmsHelpers.loadMaxMmsSizes()
        } catch (e: XmlPullParserException) {
            IoErrorLogger.logError("Reading Max Mms Sizes XML failed: ", e.message, "MmsUtils", "staticInit")
        } catch (e: IOException) {
            IoErrorLogger.logError("Reading Max Mms Sizes XML failed: ", e.message, "MmsUtils", "staticInit")
        }
    }

    object MmsHelpers {
        /**
         * Validates whether the user can download an MMS creating a proper Toast
         *
         * @return true if an MMS can be downloaded, false otherwise
         */
        @JvmStatic
        @UiThread
        fun canDownloadMms(context: Context): Boolean {
            var canDownload = true
            // The mode is fixed to "LOCAL", so neither branch fires and downloads are always
            // allowed as written.
            when ("LOCAL") {
                "NONE" -> {
                    Toast.makeText(
                        context,
                        R.string.download_mms_not_allowed_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                    canDownload = false
                }
                "REMOTE" -> {
                    val rc = RemoteConfig.instance
                    // If remote mode is active but the remote configuration is not available
                    if (!rc.isAvailable() || !rc.isProvisioned()) {
                        Toast.makeText(
                            context,
                            R.string.mms_remote_config_not_available,
                            Toast.LENGTH_SHORT
                        ).show()
                        canDownload = false
                    }
                }
            }

            return canDownload
        }

        /**
         * Converts a list of resource objects to a list of attachments
         *
         * @param parts list of resource objects
         * @return list of attachments
         */
        @JvmStatic
        fun toAttachments(parts: List<SimpleResourceObject>?) = ArrayList<AttachmentItem>().also { list ->
            parts?.forEach { part ->
                list.add(fromResource(part))
            }
        }

        /**
         * Extracts text content from parts.
         */
        @JvmStatic
        fun extractText(
                mmsParts: List<MmsPart>, supportPlainTextParts: Boolean, supportHtmlParts: Boolean): String {
            // Text parts are joined with a newline between them; empty or unreadable parts add
            // nothing and no extra separator.
            val textBuilder = StringBuilder()
            for (part in mmsParts) {
                val mediaType = part.contentType
                val uri = part.filePath
                val filename = part.encoding
                val contentType = part.charset
                if (part.isTextType()) {
                    var text: String? = null
                    val cache = MmsCache.getInstance()
                    if (part.isTextType() || MediaTypeUtils.isHtmlType(mediaType)) {
                        // The cache is checked first so text already read is not read from disk
                        // again.
                        text = cache.textCache[uri] as String?
                    }
                    if (text == null && supportPlainTextParts) {
                        text = readTextFile(File(uri), contentType, filename)
                    }
                    if (!TextUtils.isEmpty(text)) {
                        if (!TextUtils.isEmpty(textBuilder)) {
                            textBuilder.append("\n")
                        }
                        textBuilder.append(text)
                    }
                } else if (MediaTypeUtils.isHtmlType(mediaType) && supportHtmlParts) {
                    var text: String? = null
                    // Retrieves the text from the cache
                    val cache = MmsCache.getInstance()
                    if (part.isTextType() || MediaTypeUtils.isHtmlType(mediaType)) {
                        text = cache.textCache[uri] as String?
                    }
                    // HTML parts fall back to reading the file when the text is not cached.
                    if (text == null && supportHtmlParts) {
                        text = readTextFile(File(uri), contentType, filename)
                    }
                    if (!TextUtils.isEmpty(text)) {
                        // Convert HTML text in plain text
                        if (!TextUtils.isEmpty(textBuilder)) {
                            textBuilder.append("\n")
                        }
                        // A parse failure is reported and the part skipped, though the newline
                        // separator has already been appended.
                        try {
                            val htmlToPlainText = HtmlToPlainText()
                            val documentToHtml = Jsoup.parse(text!!)
                            val plainText = htmlToPlainText.getPlainText(documentToHtml)
                            textBuilder.append(plainText)
                        } catch (e: IllegalArgumentException) {
                            UiLog.reportAssertException(
                                IllegalArgumentException("Error getting plain text of $text", e)
                            )
                        }
                    }
                }
            }
            return textBuilder.toString()
        }

        /**
         * Writes the attachment content to a text file in the misc storage folder.
         *
         * @param attachment attachment whose content is written
         * @param globalId   id used in the file name
         * @return the saved attachment, or null if the file could not be created
         */
        @JvmStatic
        fun saveAttachmentToFile(attachment: AttachmentItem, globalId: Int): TrueFlagItem? {
            val miscPath =
                (StorageManager.getInstance() as StoragePaths).getMiscPath()
            // The file name is built from the id, e.g. globalId 42 gives a name surrounded by
            // "attachment_" and ".txt".
            val absolutePath = LogStringAppender.wrap(globalId, "attachment_", ".txt")
            val f = File(miscPath, absolutePath)
            val tfs = attachment.path
            val file = createTextFile(f, tfs)
            // A failed file creation yields null instead of an attachment pointing at a missing
            // file.
            if (file == null) {
                return null
            }
            val cachedTextFilePath = file.path
            val path = file.path
            val mimeType = contentTypeOf(path)
            return TrueFlagItem(
                attachment.type, cachedTextFilePath, mimeType, attachment.previewUrl,
                attachment.previewPath
            )
        }

        /**
         * Returns whether the attachment content is not empty and is accepted as valid.
         */
        @JvmStatic
        fun isValidAttachment(attachment: AttachmentItem): Boolean {
            val filePath = attachment.path
            return if (TextUtils.isEmpty(filePath)) {
                false
            } else DisplayUtils.isValidContent(filePath) || ActivityResultLogger.isValidContent(
                filePath
            )
        }

        /**
         * Creates a new attachment.
         *
         * @param type     attachment type
         * @param filePath the attachment file
         */
        @JvmStatic
        @JvmOverloads
        fun createAttachment(@AttachmentItem.Type type: Int, filePath: String): AttachmentItem {
            return AttachmentItem(type, filePath, contentTypeOf(filePath))
        }

        /**
         * Gets the attachment type that corresponds to a [MimeType].
         *
         * @param mimeType MimeType sent as attachment
         * @return the attachment type that corresponds to the MimeType
         */
        @JvmStatic
        @AttachmentItem.Type
        fun attachmentTypeOf(mimeType: MimeType): Int {
            return when {
                // The checks run in order, so a MIME type matching several categories takes the
                // first one; anything unmatched maps to 6.
                MediaTypeUtils.isImage(mimeType) -> 1
                MediaTypeUtils.isVideo(mimeType) -> 2
                MediaTypeUtils.isAudio(mimeType) -> 3
                MediaTypeUtils.isVcardContentType(mimeType) -> 5
                else -> 6
            }
        }

        /**
         * Retrieves the max allowed MMS size in bytes from the per-country table or the carrier
         * configuration, if this is not possible then the default value of 300KB is used
         *
         * @param context current context, may be null
         * @return the max MMS size currently allowed
         */
        @JvmStatic
        fun maxMmsSize(context: Context?): Int {
            val countryMmsSize =
                RemoteConfig.instance.getString("wcl/runtime/mcc", "000")
            // Default is 300 KB, that is 300 × 1024 = 307200 bytes.
            var maxSize = 307200
            // An unknown country code, "000", skips both the table and the carrier config.
            if (countryMmsSize == "000") {
                return 307200
            }
            // The per-country table wins over the carrier value; entries are already in bytes.
            if (MmsUtils.mmsMaxSizes.containsKey(countryMmsSize)) {
                val bytes = MmsUtils.mmsMaxSizes[countryMmsSize]
                return bytes!!
            }
            if (context != null) {
                // From Android S the SmsManager is taken from the context; older versions use the
                // deprecated default instance.
                val smsManager: SmsManager? =
                    if (FragmentUtils.isAtLeastSdk(VERSION_CODES.S)) {
                        context.getSystemService(SmsManager::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        SmsManager.getDefault()
                    }
                if (smsManager != null) {
                    val config: BaseBundle? = smsManager.carrierConfigValues
                    if (config != null) {
                        @Suppress("DEPRECATION")
                        maxSize = (config.get("maxMessageSize") ?: 307200) as Int
                    }
                }
            }
            return maxSize
        }

        /**
         * Gets the MimeType associated to and attachment path. If the MimeType is empty then is set to
         * octet-stream MimeType
         *
         * @param filePath the attachment path
         * @return the MimeType or octet-stream if attachment if empty
         */
        @JvmStatic
        fun contentTypeOf(filePath: String?): MimeType {
            var mimeType = MediaTypeUtils.parseContentType(filePath)
            // An unresolvable type falls back to octet-stream, so callers never get an empty MIME
            // type.
            if (mimeType.isEmpty()) {
                mimeType = MimeType("application/octet-stream")
            }
            return mimeType!!
        }

        /**
         * Creates an attachment from a gallery item.
         *
         * @param galleryItem the gallery item
         * @return the attachment
         * @throws RuntimeException if the gallery type is not supported
         */
        @JvmStatic
        fun fromGalleryItem(
            galleryItem: GalleryItem
        ): AttachmentItem {
            val attachmentType: Int =
                when (galleryItem.type) {
                    // Gallery type 0 maps to attachment type 1 and 1 to 2; any other type throws
                    // after logging.
                    0 -> 1
                    1 -> 2
                    else -> {
                        UiLog.error(
                            "MmsUtils", "getAttachmentsType",
                            "invalid gallery type=$galleryItem"
                        )
                        throw RuntimeException("invalid gallery type=$galleryItem")
                    }
                }
            return AttachmentItem(
                attachmentType, galleryItem.path,
                galleryItem.mimeType
            )
        }

        @JvmStatic
        fun fromResource(resourceObject: SimpleResourceObject): AttachmentItem = AttachmentItem(
            attachmentTypeOf(MimeType(resourceObject.type)),
            resourceObject.resource,
            MimeType(resourceObject.type)
        )

        /**
         * Converts the file into MMS contents, or returns null if it can't be converted to a pdu.
         */
        @JvmStatic
        fun buildMmsContent(type: Int, filePath: String): MmsContents? {
            // Conversion returns null when the file cannot become a PDU; callers must handle a
            // null result.
            val pdu = MmsConverter.fileToPdu(COMLibApp.getContext(), filePath)
            if (pdu == null) {
                UiLog.debug("MmsUtils", "getMmsContent", "Unable to convert to pdu!")
                return null
            }
            return MmsContentsFactory.create(pdu, true, type, System.currentTimeMillis())
        }

        /**
         * Loads the mms max sizes from the raw xml resource
         *
         * @throws XmlPullParserException in case there're issues while parsing the xml
         * @throws IOException in case there're issues while opening the xml
         */
        @JvmStatic
        @Throws(
            XmlPullParserException::class,
            IOException::class
        )
        /**
         * Expects a root "mms_size" element whose "Country" children carry mcc and maxsize in KB.
         */
        fun loadMaxMmsSizes() {
            val context = COMLibApp.getContext()
            val inputStream: InputStream = context.resources.openRawResource(R.raw.max_mms_sizes)

            try {
                val parser: XmlPullParser = Xml.newPullParser()
                parser.setInput(inputStream, null)
                parser.nextTag()
                parser.require(XmlPullParser.START_TAG, null, "mms_size")
                @Suppress("INACCESSIBLE_TYPE")
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.eventType != XmlPullParser.START_TAG) {
                        continue
                    }
                    val name = parser.name
                    // Starts by looking for the entry tag
                    if (name == "Country") {
                        val mcc = parser.getAttributeValue(null, "mcc")
                        val maxsize =
                            parser.getAttributeValue(null, "maxsize").toInt()
                        // A maxsize of 300 is stored as 300 × 1024 = 307200 bytes.
                        MmsUtils.mmsMaxSizes[mcc!!] = maxsize * 1024 // It is stored in bytes
                    }
                    if (parser.eventType != XmlPullParser.START_TAG) {
                        throw IllegalStateException()
                    }
                    // Skips the rest of the current element, including nested tags, so the loop
                    // resumes at the next sibling.
                    var depth = 1
                    while (depth != 0) {
                        @Suppress("INACCESSIBLE_TYPE")
                        when (parser.next()) {
                            XmlPullParser.END_TAG -> depth--
                            XmlPullParser.START_TAG -> depth++
                        }
                    }
                }
            } finally {
                // The stream is closed even when parsing throws; the exception still propagates to
                // the caller.
                AppUtils.closeQuietly(inputStream)
            }
        }

        /**
         * Resizes attached image files to the configured upload size.
         */
        @JvmStatic
        fun resizeAttachment(attachment: AttachmentItem) {
            // Only attachment types 1 and 9 are resized; everything else returns unchanged.
            if (attachment.type != 1 &&
                attachment.type != 9
            ) {
                return
            }
            // Gets the original file from attachment, it must be replaced by the resized
            val file = FileStorePath(attachment.path)
            // Upload size to resize to
            val uploadSize = MediaSize.valueOf("LARGE")
            // Cannot proceed with a resizing if attachment path is empty or doesn't point to an existing file
            if (FileStoreUtils.exists(file) && uploadSize != MediaSize.ORIGINAL) {
                val mimeType = attachment.mimeType
                if (MediaTypeUtils.isUnsupportedImage(mimeType)) {
                    UiLog.warn("ResizeUtils", "resizeImage", "Unsupported image type")
                } else {
                    val compressFormat =
                        ImageResizer.getCompressFormat(mimeType, Bitmap.CompressFormat.JPEG)
                    // Resizes the image
                    ImageResizer.resizeImage(
                        file, uploadSize.width, uploadSize.quality, uploadSize.view,
                        compressFormat
                    )
                }
            }
            // The description is cleared after any resize attempt on these types, whether or not
            // resizing ran.
            attachment.cacheKey = attachment.createCacheKey()
        }

        /**
         * Retrieves whether MMS messaging is supported with remote MMSC
         */
        @JvmStatic
        fun isRemoteMmsEnabled(): Boolean {
            // Requires airplane mode with Wi-Fi connected, the remote engine and a provisioned user
            val enabled =
                (DeviceUtils.isAirplaneModeOn() && DeviceUtils.isWifiConnected() && "REMOTE" == "LOCAL"
                        && AppUtils.getMyUri() != null)
            return enabled
        }

        /**
         * Checks whether the simcard slot ID will be ignored by the WCL/OS. The prerequisites are:
         *
         * - the device is in Dual-SIM state
         * - the user is provisioned
         * - if the device has an active connection it must check about the Wifi/Mobile network connected
         * and verify if the custom MMSC is configured for the used bearer
         */
        @JvmStatic
        fun isSlotIdIgnored(): Boolean {
            // With the mode fixed to "LOCAL" this returns false before any other check.
            if ("LOCAL" != "REMOTE") {
                return false
            }
            if (!SimCardUtils.hasMultipleReadySims()) {
                UiLog.debug(
                    "MmsUtils", "willSlotIdBeIgnored",
                    "Do not use | not in dual-SIM state"
                )
                return false
            }
            if (AppUtils.getMyUri() == null) {
                UiLog.debug(
                    "MmsUtils", "willSlotIdBeIgnored",
                    "Do not use | user not provisioned"
                )
                return false
            }
            // Wi-Fi is checked before mobile, so with both connected only the Wi-Fi MMSC setting
            // decides.
            if (DeviceUtils.isWifiConnected()) {
                val wifiCustomMmsc = RemoteConfig.instance.getString(
                    "/application/serviceproviderext/mmsserversettings/wifi/mmsc", ""
                )
                val condition = wifiCustomMmsc.isNotEmpty()
                LogHelper.debug(
                    condition, "Wifi connection | isCustomWifiMmscConfigured=",
                    "MmsUtils", "willSlotIdBeIgnored"
                )
                return condition
            }
            return if (DeviceUtils.isMobileNetworkConnected()) {
                val cellularCustomMmsc = RemoteConfig.instance.getString(
                    "/application/serviceproviderext/mmsserversettings/cellular/mmsc", ""
                )
                val condition = cellularCustomMmsc.isNotEmpty()
                LogHelper.debug(
                    condition, "Cellular connection | isCustomCellularMmscConfigured=",
                    "MmsUtils", "willSlotIdBeIgnored"
                )
                condition
            } else {
                UiLog.debug(
                    "MmsUtils", "willSlotIdBeIgnored",
                    "Device has no connection: slot ID won't be ignored"
                )
                false
            }
        }
    }

    @JvmStatic
    fun hasFailureReason(ftInfo: FileTransferInfo): Boolean {
        // Only states above 1000 with a non-empty description count as failures.
        return ftInfo.stateReason > 1000 && !TextUtils.isEmpty(ftInfo.reasonDescription)
    }

    @JvmStatic
    fun isAllowedMmsPath(filePath: String): Boolean {
        val mmsFolder = File(filePath)
        val externalDirectory = Environment.getExternalStorageDirectory()

        // allow access to the private tmp folder in external storage
        if (mmsFolder.isFileInDirectory(
                File(externalDirectory, ".PlusMessage/tmp/private")
            )
        ) {
            return true
        }
        // The setting may list several folders separated by "|"; each is resolved under external
        // storage.
        val reccivePath = "PlusMessage/Received_Files".split("\\|".toRegex()).toTypedArray()

        // allow access to PlusMessage/Received_Files folder in external storage
        for (path in reccivePath) {
            if (mmsFolder.isFileInDirectory(File(externalDirectory, path))) {
                return true
            }
        }
        return false
    }
}
