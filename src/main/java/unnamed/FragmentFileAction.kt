package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo

/**
 * Accepts an incoming file transfer once the storage permission it waited for was granted.
 */
class FragmentFileAction(@JvmField val fragment: BaseChatFragment, @JvmField val fileTransferInfo: FileTransferInfo) : Runnable {
    override fun run() {
        UiLog.debug(fragment.logTag, "acceptFileTransfer", "id=" + fileTransferInfo.id + ";path=" + fileTransferInfo.filePath)
        COMLibApp.comLibInstance().apis().conversation().acceptFile(fileTransferInfo.id, null)
    }
}
