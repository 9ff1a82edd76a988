/*
 * Answers the hooks of CalendarBuilderBase for file transfers. The peer is the URI, chatbot
 * validity decides the spam check, XMS tech decides the reset, and junk checks go to JunkManager.
 */
package unnamed

import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.URI

class FileTransferPolicy : CalendarBuilderBase<FileTransferInfo>() {
    override fun getUri(info: FileTransferInfo): URI {
        return info.peer
    }

    override fun isSpamInfo(info: FileTransferInfo): Boolean {
        return ChatbotsUtils.isChatbotValid(info.peer)
    }

    override fun isOutgoing(info: FileTransferInfo): Boolean {
        return info.isIncoming
    }

    override fun handleJunk(params: EventParams<out FileTransferInfo>) {
        JunkManager.instance.checkIfFileTransferIsJunk(params.value)
    }

    override fun resetInfo(info: FileTransferInfo): Boolean {
        return TechUtils.isXmsTech(info.tech)
    }

    override fun shouldDeliver(params: EventParams<out FileTransferInfo>): Boolean {
        val fileTransferInfo = params.value
        // Delivers only an MMS-type file that is fully transferred and not yet displayed. Every
        // other transfer returns false.
        if (MediaTypeUtils.isMmsMessageType(fileTransferInfo.fileType) &&
            fileTransferInfo.state == FileTransferInfo.State.FT_STATE_TRANSFERRED &&
            !fileTransferInfo.isDisplayed
        ) {
            return true
        }
        return false
    }
}
