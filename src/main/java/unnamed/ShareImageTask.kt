package unnamed

import android.net.Uri
import com.lanretix.android.cmail.R

/**
 * Worker tasks of the profile image preview's menu. Kind 4 shares the shown profile image: like
 * the save task (DispatchRunnable9 kind 5) it waits for the image to be stored, then hands the
 * stored file to a share chooser on the UI thread; a missing file or no app to take it shows the
 * "can't be started" snackbar, as MediaExchangePreviewFragment.shareFile does.
 */
class ShareImageTask(private val fragment: ProfileImagePreviewFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            4 -> shareImage()
            else -> UiLog.reportAssertException(IllegalArgumentException("Unexpected ShareImageTask kind=$kind"))
        }
    }

    private fun shareImage() {
        val logTag = fragment.logTag
        UiLog.debug(logTag, "shareImage.runnable", "Starting image share!")
        fragment.waitImageSaveIfNecessary()
        val fileId = fragment.imageFileId
        // The stored profile image is a PNG (the save task copies it as image/png).
        val uri: Uri? = if (fileId.isNullOrEmpty()) null else FileAccess.instance.getUri(fileId)
        fragment.runOnUiThread(Runnable {
            if (!FragmentUtils.isFragmentAlive(fragment)) {
                return@Runnable
            }
            if (uri == null) {
                UiLog.error(logTag, "shareImage.runnable", "Failed to get external uri for fileId=$fileId")
                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.activity)
                return@Runnable
            }
            val intent = TypingNotificationHelper.getSharedInstance().createShareIntentForUri(uri, "image/png")
            if (!AppUtils.safeStartActivity(fragment, intent)) {
                UiLog.warn(logTag, "shareImage.runnable", "No application to handle intent. $intent")
                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, fragment.activity)
            }
        })
    }
}
