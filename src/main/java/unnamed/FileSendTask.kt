/*
 * Sends the file at filePath from a chat fragment. In MMS input mode the file is only added as an
 * attachment to the compose field. Otherwise a file transfer request is built for the chat URI
 * with the given tech and handed to FileTransferManager along with the fragment, unless the chat
 * is blocked.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.filetransfer.FileTransferManager

class FileSendTask(
    val owner: BaseChatFragment,
    val filePath: String?,
    val tech: Int
) : Runnable {
    override fun run() {
        val inputFragment = owner.inputFragment
        if (inputFragment != null && inputFragment.isMms) {
            // An empty or null path in MMS mode adds nothing, and the method still returns.
            if (!TextUtils.isEmpty(this.filePath)) {
                val contentType = MmsUtils.MmsHelpers.contentTypeOf(this.filePath!!)
                inputFragment.addAttachment(
                    TrueFlagItem(5, this.filePath, contentType), true
                )
            }
            return
        }

        val fileSendCallback = FileSendCallback(this.owner, this.filePath, this.tech)

        // When the chat is blocked, the unblock prompt gets a FileSendCallback holding the same
        // arguments, and no transfer starts here.
        if (ChatBlockUtils.promptUnblockIfBlocked(this.owner.chatUri, fileSendCallback)) {
            return
        }
        val fileUri = getFileUri(this.filePath!!)
        val resources = ResourceFactory.createUriResources(ListUtils2.listOf(fileUri))

        val chatType = this.owner.getSelectedCount()

        val recipientUris = ListUtils2.listOf(this.owner.chatUri)

        val conversationId: String
        // With exactly one recipient, the conversation id is the hashed URI; otherwise it is
        // empty.
        conversationId = if (ListUtils2.isNullOrEmpty(recipientUris) || recipientUris.size > 1) {
            ""
        } else {
            FileTransferUtils.hashUri(recipientUris[0])
        }

        val requestState = FtStartOperationState(0, conversationId, "")

        requestState.chatType = chatType
        requestState.recipientUris = recipientUris
        requestState.predefinedSlotId = -1
        requestState.predefinedTech = this.tech
        requestState.baseResources = resources
        requestState.outputDataType = 2
        requestState.predefinedSize = null
        requestState.shouldPromptUser = true
        requestState.extraInfo =
            ""
        FileTransferManager.getInstance().startFileTransfer(requestState, this.owner)
    }
}
