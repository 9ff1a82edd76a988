package unnamed

import android.content.Context
import java.io.File

/**
 * Turns an attachment file into an MMS PDU part.
 */
interface AttachmentCreator {
    fun createAttachment(context: Context, file: File, mimeType: MimeType): PduPart
}
