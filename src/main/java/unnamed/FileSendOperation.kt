/*
 * Sends a file to a DirectMessage recipient and blocks the calling thread until the library
 * reports the transfer result. A file that is not an image or a video is first wrapped as an
 * attachment and composed into an MMS file, using the number of the SIM slot taken from the
 * recipient's uri. That composed file then replaces the processed resource. The file data goes to
 * the conversation API's sendFile, whose callback stores the transfer info and wakes the waiting
 * thread. The info is then added to history and returned in a SendResult.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import unnamed.ChatUtils.isValidAlias
import unnamed.SimCardUtils.extractSlotId
import unnamed.SimCardUtils.getMsisdnForSlot
import unnamed.DebugStrings.fileDataToString
import unnamed.DebugStrings.fileTransferInfoToString

/**
 * Helper to send a file
 */

class FileSendOperation : FileTransferUtils2() {

    override fun matches(destRecipient: Recipient): Boolean {
        // A recipient matches only if its type is 6 and it is also a DirectMessage.
        return destRecipient.type == 6 && destRecipient is DirectMessage
    }

    override fun createOperation(
        resourceItem: Identifiable,
        destRecipient: Recipient,
        productedResource: ProcessedResource,
        thumbnail: Identifiable?
    ): SendResult {

        UiLog.debug(
            filePath, "sendFile",
            "resourceData= $resourceItem recipient=$destRecipient processedResource=$productedResource thumbnail=$thumbnail"
        )

        // Checked again here so the smart cast to DirectMessage holds even if a caller skipped
        // matches.
        if (destRecipient !is DirectMessage) {
            throw RuntimeException("Recipient not supported")
        }

        var fileData = productedResource

        // Images and videos skip the MMS step and are sent straight from the processed resource.
        if (!MediaTypeUtils.isImageContentType(fileData.mMimeType) && !MediaTypeUtils.isVideoContentType(fileData.mMimeType)) {
            val fileResource = getResourcePath(resourceItem)
            val fileMimeType = MimeType(resourceItem.type)

            // Create mms file if needed
            val entry = AttachmentItem(
                type = MmsUtils.MmsHelpers.attachmentTypeOf(mimeType = fileMimeType),
                path = fileResource,
                mimeType = fileMimeType)
            // If isValidAlias is false, the entry is used unchanged. Otherwise
            // saveAttachmentToFile writes it out, and a null result leaves an empty list, which
            // leads to no MMS file.
            val attachments: List<AttachmentItem> = if (!isValidAlias(fileResource)) {
                ListUtils2.listOf(entry)
            } else {
                val added: AttachmentItem? =
                    MmsUtils.MmsHelpers.saveAttachmentToFile(entry, 0)
                if (added != null) ListUtils2.listOf(added)
                else {
                    UiLog.warn(
                        filePath, "processResourceIntoAttachment",
                        "sendComposedMmsFile. url not added to attachments"
                    )
                    ArrayList(0)
                }
            }

            val mmsData: FileStorePath? =
                if (!ListUtils2.isNullOrEmpty(attachments)) {
                    val slotId = extractSlotId(destRecipient.uri)
                    val msisdn = getMsisdnForSlot(slotId)
                    val email = EmailData.Builder().let { builder ->
                        builder.setFrom(UriUtils.makeURI(msisdn, false, false))
                            .setAttachments(attachments)
                            // use the message destRecipient for the mms
                            .setRecipients(HashSet(destRecipient.participants))
                            .build()
                    }

                    // An empty path from compose becomes null, so it takes the same "no MMS"
                    // branch as a missing attachment.
                    val emailFile = MmsComposer.compose(COMLibApp.getContext(), email).ifEmpty { null }
                    emailFile?.let {
                        FileStorePath(it)
                    } ?: kotlin.run {
                        UiLog.debug(
                            filePath, "createMmsFile",
                            "Invalid mms file path. Returning..."
                        )
                        null
                    }
                } else {
                    null
                }

            // When no MMS file exists, nothing is sent and the result carries null transfer info.
            if (mmsData == null)
                return SendResult(resourceItem, destRecipient, null)

            // The content type is parsed from the full path of the stored MMS file.
            fileData = ProcessedResource(mmsData, MediaTypeUtils.parseContentType(FileStore.fullpath(mmsData)))
        }

        removeFileEntry(fileData)
        val msgData = buildFileData(fileData, null)
        val tech = getTech(destRecipient.tech)

        UiLog.debug(
            filePath, "sendFileInternal", "recipient=" + destRecipient.uri + "; tech=" +
                    tech + " | " + fileDataToString(msgData)
        )

        // Send file and store return value
        val monitorLock = Object()
        var transferResult: FileTransferInfo? = null
        // The lock is held across sendFile, so a callback on another thread cannot store its
        // result and notify until wait() has released the lock. This keeps the wake-up from being
        // lost before the wait starts.
        synchronized(monitorLock) {

            COMLibApp.comLibInstance()
                .apis()
                .conversation()
                .sendFile(
                    { info ->
                        synchronized(monitorLock) {
                            transferResult = info
                            monitorLock.notifyAll()
                        }
                    },
                    destRecipient.uri,
                    msgData, tech
                )

            try {
                monitorLock.wait()
            } catch (e: InterruptedException) {
                // An interrupted wait is rethrown as a RuntimeException, so the method returns no
                // SendResult.
                throw RuntimeException("sendFileInternal. Failed to send file: " + "Synchronization failed")
            }
        }

        // Read after wait() returns, once the callback has stored the info under the same lock.
        val info = transferResult
        UiLog.trace(
            filePath, "sendFileInternal",
            "File sent. " + fileTransferInfoToString(info)
        )
        addToHistory(info)

        return SendResult(resourceItem, destRecipient, info)
    }
}
