package unnamed

import android.text.TextUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.MediaType
import com.lanretix.android.cmail.storage.StorageManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Turns a parsed MMS PDU into the [MmsContents] the app shows (MmsCache, FileActions, MmsUtils).
 * A notification (the MMS is not downloaded yet) gives pending contents with its expiry and size;
 * a sent or retrieved MMS has each body part written to its own file, which the [MmsPart] points
 * to. Parts of a transient MMS (one converted only to be shown or forwarded now) go to the cache
 * directory; the others go to the app's private files, one folder per MMS handle, where deleting
 * the entry deletes them again.
 */
object MmsContentsFactory {

    private const val TAG = "MmsContentsFactory"

    /** X-Mms-Message-Type values (OMA MMS encapsulation). */
    private const val MESSAGE_TYPE_SEND_REQ = 128
    private const val MESSAGE_TYPE_NOTIFICATION_IND = 130
    private const val MESSAGE_TYPE_RETRIEVE_CONF = 132

    /** Header fields. */
    private const val HEADER_EXPIRY = 136
    private const val HEADER_MESSAGE_SIZE = 142
    private const val HEADER_SUBJECT = 150

    /** Expiry tokens: an absolute date or a delay from the message time, both in seconds. */
    private const val EXPIRY_ABSOLUTE = 128
    private const val EXPIRY_RELATIVE = 129

    /**
     * @param pdu the parsed MMS
     * @param isTransient the parts are written to the cache directory instead of the app files
     * @param handle the MMS handle (file transfer id) naming the parts folder
     * @param timestamp the message time in milliseconds; relative expiries count from it
     */
    @JvmStatic
    fun create(pdu: GenericPdu, isTransient: Boolean, handle: Int, timestamp: Long): MmsContents {
        val subject = pdu.headers?.getEncodedStringValue(HEADER_SUBJECT)?.string
        return when (pdu.messageType) {
            MESSAGE_TYPE_NOTIFICATION_IND -> createPending(pdu, subject, timestamp)
            MESSAGE_TYPE_SEND_REQ, MESSAGE_TYPE_RETRIEVE_CONF ->
                createFromBody(pdu, subject, isTransient, handle, timestamp)
            else -> {
                UiLog.error(TAG, "create", "Unsupported MMS message type=${pdu.messageType} handle=$handle")
                MmsContents(subject, null, MmsParseState.INVALID_CONTENT, false, false, false, 0L, 0L)
            }
        }
    }

    private fun createPending(pdu: GenericPdu, subject: String?, timestamp: Long): MmsContents {
        val headers = pdu.headers
        // Absent headers read -1: no known size.
        val size = headers.getLongInteger(HEADER_MESSAGE_SIZE).coerceAtLeast(0L)
        var expiry = 0L
        val expiryValue = (pdu as? ReadReqPdu)?.expiry
        if (expiryValue != null) {
            val seconds = expiryValue.second ?: 0L
            expiry = when (expiryValue.first) {
                EXPIRY_ABSOLUTE -> seconds * 1000L
                EXPIRY_RELATIVE -> timestamp + seconds * 1000L
                else -> 0L
            }
        }
        return MmsContents(subject, null, MmsParseState.VALID, true, false, false, expiry, size)
    }

    private fun createFromBody(
        pdu: GenericPdu,
        subject: String?,
        isTransient: Boolean,
        handle: Int,
        timestamp: Long
    ): MmsContents {
        val body = (pdu as? SessionInfoBase)?.body
        if (body == null || body.parts.isEmpty()) {
            UiLog.warn(TAG, "create", "MMS without body parts. handle=$handle")
            return MmsContents(subject, null, MmsParseState.INVALID_CONTENT, false, false, false, 0L, 0L)
        }
        val folder = partsFolder(isTransient, handle, timestamp)
        if (!folder.exists() && !folder.mkdirs()) {
            UiLog.error(TAG, "create", "Unable to create the parts folder ${folder.absolutePath}")
            return MmsContents(subject, null, MmsParseState.INVALID_CONTENT, false, false, false, 0L, 0L)
        }
        val parts = ArrayList<MmsPart>()
        var complete = true
        var includeText = false
        var sizeBytes = 0L
        for (index in 0 until body.parts.size) {
            val pduPart = body.getPart(index)
            val contentType = bytesToString(pduPart.contentType)
            val file = File(folder, partFileName(index, pduPart, contentType))
            val written = writePart(pduPart, file)
            if (written < 0) {
                // A part that can't be written is left out; the rest of the MMS is still shown.
                complete = false
                continue
            }
            sizeBytes += written
            val part = MmsPart(
                file.absolutePath,
                bytesToString(pduPart.contentId),
                MediaType(if (TextUtils.isEmpty(contentType)) "application/octet-stream" else contentType),
                charsetName(pduPart.charset),
                // Part data in a PDU is already binary: no transfer encoding is left to undo.
                ""
            )
            if (part.isTextType()) {
                includeText = true
            }
            parts.add(part)
        }
        val state = if (parts.isEmpty()) MmsParseState.INVALID_CONTENT else MmsParseState.VALID
        return MmsContents(subject, parts, state, false, complete, includeText, 0L, sizeBytes)
    }

    private fun partsFolder(isTransient: Boolean, handle: Int, timestamp: Long): File {
        val storage = StorageManager.getInstance()
        return if (isTransient) {
            // A transient conversion may run again for the same handle: the time keeps them apart.
            File(storage.getMiscPath(), "mms_parts_${handle}_$timestamp")
        } else {
            File(storage.getPrivateFilesPath(), "mms_parts" + File.separator + handle)
        }
    }

    /**
     * "index_name": the part's file name, else its name, Content-Location or Content-ID, else
     * "part" with the extension of its content type. The index keeps equal names apart.
     */
    private fun partFileName(index: Int, part: PduPart, contentType: String): String {
        var name = bytesToString(part.filename)
        if (TextUtils.isEmpty(name)) name = bytesToString(part.name)
        if (TextUtils.isEmpty(name)) name = bytesToString(part.contentLocation)
        if (TextUtils.isEmpty(name)) name = bytesToString(part.contentId).trim('<', '>')
        if (TextUtils.isEmpty(name)) {
            val extension = if (TextUtils.isEmpty(contentType)) null else MimeTypes.getExtensionFromMimeType(contentType)
            name = if (TextUtils.isEmpty(extension)) "part" else "part.$extension"
        }
        // Path separators and other characters not allowed in file names are replaced.
        return index.toString() + "_" + name.replace(Regex("[\\\\/:*?\"<>|\\s]"), "_")
    }

    /** Writes the part's data (held in memory or at its data Uri); the byte count, or -1. */
    private fun writePart(part: PduPart, file: File): Long {
        val data = part.data
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            output = FileOutputStream(file)
            if (data != null) {
                output.write(data)
                return data.size.toLong()
            }
            val dataUri = part.dataUri
            if (dataUri == null) {
                UiLog.warn(TAG, "writePart", "Part without data: ${file.name}")
                output.close()
                output = null
                file.delete()
                return -1L
            }
            input = COMLibApp.getContext().contentResolver.openInputStream(dataUri)
            if (input == null) {
                UiLog.warn(TAG, "writePart", "Part data not readable: $dataUri")
                output.close()
                output = null
                file.delete()
                return -1L
            }
            return input.copyTo(output)
        } catch (e: IOException) {
            UiLog.error(TAG, "writePart", "Unable to write ${file.absolutePath}: ${e.message}")
            AppUtils.closeQuietly(output)
            output = null
            file.delete()
            return -1L
        } finally {
            AppUtils.closeQuietly(input)
            AppUtils.closeQuietly(output)
        }
    }

    private fun bytesToString(bytes: ByteArray?): String =
        if (bytes == null || bytes.isEmpty()) "" else String(bytes, Charsets.ISO_8859_1)

    /**
     * The Java name of a part's MIBenum charset, as readTextFile decodes the part with it; no or
     * an unknown charset gives "", which reads as UTF-8.
     */
    private fun charsetName(mibEnum: Int): String = when (mibEnum) {
        3 -> "US-ASCII"
        4 -> "ISO-8859-1"
        106 -> "UTF-8"
        1000, 1013 -> "UTF-16BE"
        1014 -> "UTF-16LE"
        1015 -> "UTF-16"
        else -> ""
    }
}
