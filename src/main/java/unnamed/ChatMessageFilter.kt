package unnamed

import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.Location

/**
 * Whether a one-to-one message or file has delivery information to show (HistoryActions'
 * "info" action). Only what left the device has any: the same rule HistoryActions applies to
 * group chat messages and files.
 */
object ChatMessageFilter {
    /**
     * An outgoing message that is not failed (9), pending (11) or still sending (13) in
     * StatusCodes.chatMessageCode terms.
     */
    @JvmStatic
    fun hasMessageInfo(message: ChatMessage): Boolean {
        if (message.incoming) {
            return false
        }
        return when (StatusCodes.chatMessageCode(message)) {
            13, 11, 9 -> false
            else -> true
        }
    }

    /**
     * A file that is neither failed, cancelled nor a received incoming one; a location still
     * queued has nothing to show yet.
     */
    @JvmStatic
    fun hasFileInfo(fileInfo: FileTransferInfo): Boolean {
        if (fileInfo is Location && fileInfo.state == FileTransferInfo.State.FT_STATE_TRANSFER_QUEUE) {
            return false
        }
        return !FileTransferHelper.isOutgoingFailed(fileInfo)
                && !FileTransferHelper.isCanceled(fileInfo)
                && !FileTransferHelper.isIncomingReceived(fileInfo)
    }
}
