/*
 * Adapts one wrapped target object to four unrelated callback interfaces, casting it to the type
 * each callback needs. A progress callback wakes a thread waiting on the target's monitor. The
 * token continuation sets the installation auth header on an HTTP connection. The photo callback
 * turns a file id into a URI and then starts or cancels quick share. Text replacement writes into
 * the post-call message field. A callback invoked with a target of another type fails with
 * ClassCastException.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.InstallationTokenResult
import com.lanretix.android.cmail.media.camera.PhotoCamera
import java.net.HttpURLConnection

class CallbackAdapter2(val target: Any)
    : ProgressCallback, SuccessContinuation<InstallationTokenResult, Void?>, PhotoCamera.ResultCallback, TextReplacer
{
    override fun onProgress(currentProgress: Long) {
        target.apply {
            UiLog.trace("ContactUtils", "loadContactThumbnail.getContactThumbnail", "Load complete, unlocking thread execution")
            // Kotlin's Any has no notify, hence the cast; notify must be called while holding the
            // target's monitor, or it throws IllegalMonitorStateException.
            synchronized(target) { (target as java.lang.Object).notify() }
        }
    }

    override fun then(result: InstallationTokenResult) = (target as HttpURLConnection).run {
        setRequestProperty("X-Goog-Firebase-Installations-Auth", result.token)
        // Returns an already completed task, so the chain goes on as soon as the header is set.
        Tasks.forResult<Void?>(null)
    }

    override fun onPhotoReady(fileId: String?) {
        (target as QuickShareTakePhotoFragment).run {
            // validate fileId
            if (TextUtils.isEmpty(fileId)) {
                UiLog.error("QuickShareTakePhotoFragment", "takePhoto.takePhoto", "error taking photo")
                cancelQuickShare()
                return
            }

            // Try getting URI from result
            val resultUri = fileId?.let { FileAccess.instance.getUri(it) }
            UiLog.debug("QuickShareTakePhotoFragment", "takePhoto.takePhoto", "fileId=$fileId, uri= $resultUri")

            // If we get null URI, cancel out of quick-share flow
            resultUri ?.let {
                // Build intent with the resulting uri and image size
                val resultData = Intent().apply {
                    putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE", it)
                    putExtra("com.lanretix.android.cmail.intent.extra.IMAGE_SIZE", MediaSize.MEDIUM)
                }
                // Deliver the result
                startQuickShareAction(2, resultData)
            } ?: run {
                cancelQuickShare()
            }
        }
    }

    override fun replaceText(str: String) {
        // Puts the trimmed post-call message back without the trimming watcher reacting to it.
        (target as PostCallFragment).run { SettingsProvider2.setTextSilently(str, messageInput!!, charCountWatcher) }
    }
}
