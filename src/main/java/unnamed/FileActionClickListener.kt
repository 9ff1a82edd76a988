package unnamed

import android.view.View
import com.calmetra.wmc.uicomponents.ProgressWheel
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.dortatra.wcl.FileTransferInfo

/**
 * Click on the accept button of a file transfer message: the message accepts the transfer (or
 * toggles its selection) at its adapter position.
 */
class FileActionClickListener(
    @JvmField val message: BaseChatMessage<*>,
    @JvmField val position: Int,
    @JvmField val acceptView: View,
    @JvmField val fileTransferInfo: FileTransferInfo?,
    @JvmField val progressWheel: ProgressWheel?,
    @JvmField val downloadView: View?
) : View.OnClickListener {

    override fun onClick(v: View) {
        message.onAcceptButtonClick(position, acceptView, downloadView!!, fileTransferInfo!!, progressWheel!!)
    }
}
