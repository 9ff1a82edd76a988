package unnamed

import android.net.Uri
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI

/**
 * The file transfer manager (FileTransferManager.getInstance(), a FileSender): starts file
 * transfers and file downloads, sends MMS files, resumes operations waiting for the user and
 * saves received files where the user picked.
 */
interface FileTransferManagerInstance {

    fun startFileTransfer(ftStartOperationState: FtStartOperationState, resultAttachment: ResultAttachment)

    fun startGetFile(gfStartOperationState: FileTransferStartState, listener: ItemDataListener)

    fun resumeFileTransfer(messageUri: String, resultAttachment: ResultAttachment): Boolean

    fun sendMmsFile(mmsFileName: String, chatType: Int, recipients: List<URI>, simSlotId: Int, resultAttachment: ResultAttachment)

    fun sendComposedMmsFile(
        resultAttachment: ResultAttachment,
        chatType: Int,
        recipients: List<URI>,
        subject: String?,
        message: String?,
        attachments: List<AttachmentItem>?,
        simSlotId: Int
    )

    fun saveFile(srcUri: String, mt: MimeType, filePickerDestination: Uri)

    fun saveSingleFile(fileItem: SaveFileItem, targetUri: Uri)

    fun saveMultipleFiles(fileItems: List<SaveFileItem>, destinationFolderUri: Uri)

    fun toSavableFiles(mediaItems: List<HistoryEntry>): ArrayList<SaveFileItem>

    fun addListener(listener: FileSaveResultCallback)

    fun removeListener(listener: FileSaveResultCallback)
}
