package unnamed

import android.graphics.Bitmap
import android.view.View
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareManager
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.backup.RestoreConfig
import kotlin.jvm.internal.Ref

class RestoreProgressListener(private val target: Any)
    : RestoreConfig.ProgressCallback,
    BaseChatComposerFragment.ComposerCallbacks,
    ContentShareManager.ShareCallback,
    BitmapLoadCallback
{
    override fun onProgress(currentUri: String, bytesTransferred: Long, bytesTotal: Long) {
        val bytesToBeSentThreshold = bytesTotal * BackupManager.threshold
        target as Ref.LongRef
        UiLog.debug("BackupManager", "startInitialRestore.apply.setProgressCb", "Current:$currentUri written $bytesTransferred from total $bytesTotal")
        if (target.element != 0L && target.element / bytesToBeSentThreshold > 1) {
            target.element = 0L
            BackupManager.reloadChats()
        }

        // Accumulate the written bytes and report the progress through the manager
        target.element += bytesTransferred
        val progress = ((bytesTransferred.toFloat() / bytesTotal) * 100).toInt()
        BackupManager.sendBroadcastWithCode(progress)
    }

    /**
     * @brief starts the video share for the target uri
     */
    override fun onComplete() {
        target as URI
        (ContentShareManager.getInstance() as ContentShareController).startVideoShare(target)
    }

    /**
     * @brief callback for when bitmap is ready
     * @param bitmap bitmap
     */
    override fun onBitmapLoaded(bitmap: Bitmap?): Boolean {
        (target as CameraPhotoFragment).run {
            if (FragmentUtils.isFragmentAlive(this) && previewMode) {
                previewHolderView.visibility = View.VISIBLE
                photoActionsView.visibility = View.VISIBLE
            }
        }
        return false
    }

    // region ComposerCallbacks
    /**
     * @brief Called when item selection changes
     * @param fragment the fragment
     * @param selected true if items are selected
     */
    override fun onItemSelected(fragment: BaseChatFragment?, selected: Boolean) {
        (target as ResultForwardingFragment).run {
            runOnUiThread(FragmentUpdateRunnable(this, fragment, selected, 0))
        }
    }
    // endregion
}
