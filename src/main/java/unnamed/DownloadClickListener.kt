package unnamed

import android.view.View
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.dortatra.wcl.FileTransferInfo

/**
 * Click on the download (stop) button shown while a received file is being transferred: the
 * button and the [progressView] go away and the transfer is cancelled; the state change that
 * follows rebinds the row. [kind] is 0 for every caller.
 */
class DownloadClickListener(
    private val message: BaseChatMessage<*>,
    private val progressView: View?,
    val kind: Int,
    private val fileTransferInfo: FileTransferInfo?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val info = fileTransferInfo
        if (info == null) {
            UiLog.warn(message.logTag, "onDownloadButtonClick", "no file transfer to cancel")
            return
        }
        BaseChatMessage.hideView(view)
        BaseChatMessage.hideNullableView(progressView)
        message.rejectFileTransfer(info)
    }
}
