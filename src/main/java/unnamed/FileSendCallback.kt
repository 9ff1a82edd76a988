package unnamed

import com.dortatra.wcl.URI

/**
 * Answer of the unblock dialog shown before a file is sent to a blocked peer: once the peer is
 * unblocked, the file is sent as FileSendTask would have sent it.
 */
class FileSendCallback(
    private val owner: BaseChatFragment,
    private val filePath: String?,
    private val tech: Int
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        // The flag tells that the unblocking went through; any other answer drops the file.
        if (addedToBlackList) {
            owner.runOnUiThread(FileSendTask(owner, filePath, tech))
        }
    }
}
