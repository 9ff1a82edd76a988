package unnamed

import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.filestore.FileStore

/**
 * The resend half of a single chat "revoke and resend" (RevokeHandler.revokeAndResendSingleChatInternal,
 * run once the revoked entries are loaded): each entry goes out again to the peer over SMS / MMS.
 * Messages are sent as SMS to the peer's SMS address and locations as a location resend to it; files
 * start a file transfer on the xMS tech whose outcome SingleChatRevokeFileListener reports. Messages
 * and locations are reported to the handler's resend observers once handed over.
 */
class RevokeResendRunnable(
    private val owner: RevokeHandler,
    private val uri: URI,
    private val entries: List<HistoryEntry>
) : Runnable {

    override fun run() {
        val smsUri = UriUtils.convertToUriWithSchema(uri, URI.Schema.SCHEMA_SMS)
        for (entry in entries) {
            val entryId = entry.historyId
            when (entryId.entryType) {
                1 -> {
                    val message = (entry as HistoryEntryData<*>).data as ChatMessage
                    UiLog.debug(TAG, "revokeAndResendSingleChatInternal.resendMessage", "id=${message.id}")
                    ChatUtils.sendMessageWithOptions(null, smsUri, message.content, message.contenttype)
                    owner.notifyRevokeResendOperation(uri, entryId, true, null)
                }

                2 -> {
                    val info = (entry as HistoryEntryData<*>).data as FileTransferInfo
                    UiLog.debug(TAG, "revokeAndResendSingleChatInternal.resendFile", "id=${info.id}")
                    val filePath = info.filePath
                    // A remote store path is expanded to its full path; a local one is used as it is.
                    val path = if (FileStoreUtils.isRemote(filePath)) FileStore.fullpath(filePath) else filePath.path
                    val state = FtStartOperationState.Builder(1)
                    state.recipientUris = ListUtils2.listOf(uri)
                    state.outputDataType = 7
                    // 4 is the xMS tech, the fallback the revoked file is sent again on.
                    state.predefinedTech = 4
                    state.baseResources = ListUtils2.listOf(
                        SimpleResourceObject(path, "", filePath.tempFilename, info.fileType.toString(2))
                    )
                    FileTransferManager.getInstance().startFileTransfer(
                        state.build(), SingleChatRevokeFileListener(owner, uri, entryId)
                    )
                }

                16384 -> {
                    val location = (entry as HistoryEntryData<*>).data as Location
                    UiLog.debug(TAG, "revokeAndResendSingleChatInternal.resendLocation", "id=${location.id}")
                    LocationUtils.resendLocation(smsUri, location)
                    owner.notifyRevokeResendOperation(uri, entryId, true, null)
                }

                else -> UiLog.warn(TAG, "revokeAndResendSingleChatInternal", "Unsupported entry type=${entryId.entryType}")
            }
        }
    }

    private companion object {
        const val TAG = "SingleChatRevokeHandler"
    }
}
