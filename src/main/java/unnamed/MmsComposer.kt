package unnamed

import android.content.Context
import android.net.Uri
import com.dortatra.wcl.sdk.mms.util.MmsConverter
import com.dortatra.wcl.sdk.mms.util.Utils
import java.io.File

/**
 * Writes composed MMS data as an M-Send.req PDU file, the form in which an MMS goes out through a
 * file transfer: sender, recipients and subject go into the headers, and each attachment becomes
 * one body part that points at its file.
 */
object MmsComposer {

    private const val TAG = "MmsComposer"

    /**
     * Returns the path of the written PDU file, or "" when it could not be written.
     */
    @JvmStatic
    fun compose(context: Context, data: EmailData): String {
        val sendReq = MultipartPdu()
        Utils.setPduFrom(sendReq, data.from.username)
        if (data.recipients.isNotEmpty()) {
            Utils.setPduTo(sendReq, data.recipients.map { it.username })
        }
        if (data.subject.isNotEmpty()) {
            sendReq.setSubject(EncodedStringValue(data.subject))
        }

        // Parts keep only the file name, type and a file URI; the data is read when the PDU is
        // written.
        val body = PduBody()
        for (attachment in data.attachments) {
            val file = File(attachment.path)
            val part = PduPart()
            part.setFilename(file.name.toByteArray())
            part.setContentType(attachment.mimeType.toString(0).toByteArray())
            part.dataUri = Uri.fromFile(file)
            body.addPart(part)
        }
        sendReq.body = body
        // 132 is the Content-Type header.
        sendReq.headers.setTextString(132, "application/vnd.wap.multipart.mixed".toByteArray())

        val path = Utils.generateMmsName(0)
        if (!MmsConverter.pduToFile(context, sendReq, path)) {
            UiLog.error(TAG, "compose", "Unable to write the mms file. path=$path")
            return ""
        }
        UiLog.debug(TAG, "compose", "parts=${data.attachments.size} path=$path")
        return path
    }
}
