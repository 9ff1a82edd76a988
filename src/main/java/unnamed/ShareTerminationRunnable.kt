package unnamed

import com.lanretix.android.cmail.contentshare.ContentShareController

/**
 * Ends the termination of an image share whose file already went out (transferred, sending or
 * post-processing): the controller has dropped it already, so only completion is reported to the
 * termination callback, if any. The image twin of TerminateShareRunnable.
 */
class ShareTerminationRunnable(
    val controller: ContentShareController,
    val callback: ContentShareController.ShareTerminationCallback?,
    val kind: Int,
    val share: FileTransferContentShare
) : Runnable {
    override fun run() {
        UiLog.debug("ContentShareManager", "terminateContentShare.$kind", "share=$share")
        callback?.onComplete()
    }
}
