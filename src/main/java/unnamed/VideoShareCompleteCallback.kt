package unnamed

import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareManager

/**
 * Once the peer's other content shares have ended, accepts the incoming video share and starts the
 * user's own video share with the same peer (accept and share).
 */
class VideoShareCompleteCallback(private val item: VideoShareItem) : ContentShareManager.ShareCallback {

    override fun onComplete() {
        val controller = ContentShareManager.getInstance() as ContentShareController
        controller.acceptContentShare(item)
        controller.startVideoShare(item.videoShare.peer)
    }
}
