/*
 * Builds an MMS part from a local file, setting its name, file name, content type, file Uri and a
 * charset.
 */
package unnamed

import android.content.Context
import android.net.Uri

import com.lanretix.android.cmail.storage.StorageManager

import java.io.File

/**
 * Creates attachment from attachment file
 */
class FileAttachmentCreator : AttachmentCreator {

    override fun createAttachment(context: Context, file: File, mimeType: MimeType): PduPart = PduPart().apply {
        val textFile = File((StorageManager.getInstance() as StoragePaths).getMiscPath(), "mms.txt").absolutePath
        // Absolute paths are compared, so only the misc-path "mms.txt" file gets the fixed
        // charset; other files get one detected from their content.
        val isTextFile = textFile == file.absolutePath

        // 106 is the MIB enum of UTF-8
        setCharset(if (isTextFile) 106 else CharsetUtils.getCharsetCode(file))
        setName(file.name.toByteArray())
        setContentType(mimeType.toString(1).toByteArray())
        dataUri = Uri.fromFile(file)
        setFilename(file.name.toByteArray())
    }
}
