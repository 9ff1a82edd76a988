package unnamed

import com.dortatra.wcl.COMLibApp
import com.lanretix.android.cmail.contentshare.ContentShareController

/**
 * Ends the termination of a video share once the library reports it disconnected: drops the one-shot
 * state subscription and the share, then reports completion to the termination callback, if any.
 */
class TerminateShareRunnable(
    val controller: ContentShareController,
    val callback: ContentShareController.ShareTerminationCallback?,
    val share: VideoShareItem
) : Runnable {
    override fun run() {
        val subscription = controller.videoShareSubscription
        if (subscription != null) {
            COMLibApp.comLibInstance().apis().videoShare().unsubscribe(subscription)
            controller.videoShareSubscription = null
        }
        controller.contentShares.remove(share)
        callback?.onComplete()
    }
}
