/*
 * Opens a stored file in a suitable app when it is invoked as a no-argument function. It resolves
 * the file name and full path from the FileStore path, settles on a MIME type, then picks a route
 * by file name: a vCard intent, the in-app audio player, or a generic view intent on a shareable
 * URI. The audio route starts its activity itself and returns. The other two go through a guarded
 * start and, if no app handles the intent, post a deferred action on the current activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.media.ui.AudioPlayerActivity
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath

class OpenFileAction(
        private val fragment: ResultForwardingFragment,
        private val activity: Activity,
        private val path: FileStorePath,
        private val mimeTypeString: String
        ) : () -> Unit {

    override fun invoke() {
        val fileName = FileStore.filename(path)
        val fullPath = FileStore.fullpath(path)

        // Get MIME type
        val assertFullPath = fullPath!!
        val tempMimeTypeString = MediaTypeUtils.getMimeType(assertFullPath)
        val localMimeText =
                if (!TextUtils.isEmpty(mimeTypeString) && "*/*" == tempMimeTypeString) {
                    UiLog.debug(
                            TAG, "getOpenFileMimeType",
                            "Set to default. fullpath=" + fullPath + " mimeTypeString=" +
                                    mimeTypeString
                    )
                    mimeTypeString
                } else {
                    tempMimeTypeString
                }
        val mimeType = MimeType(localMimeText)
        // The result is logged and, in the generic route, used both to obtain the URI and as the
        // intent's type; the vCard and audio routes do not use it.
        val localMimeTypeString =
                if (!TextUtils.isEmpty(mimeType.subType)) {
                    // Drop the subtype
                    val mt = mimeType.toString(0)
                    LogHelper.debug(
                        mt,
                        StringBuilder("Remove subtype. fullpath=").append(fullPath).append(" mimeType=")
                            .append(mimeType).append(" mimeTypeString="), TAG, "getOpenFileMimeType"
                    )
                    mt
                } else {
                    localMimeText
                }

        UiLog.debug(
                TAG, "openFile.doInBackground",
                "MIME type=$localMimeTypeString"
        )

        // Create intent
        val intent: Intent
        val intentActivity = activity
        // The route is chosen from the file name, not from the MIME type; a null vCard intent ends
        // the action quietly.
        if (MediaTypeUtils.isVcardFileName(fileName)) {
            // For vCard
            intent = TypingNotificationHelper.getSharedInstance().createOpenVCardIntent(
                    intentActivity, fullPath
            ) ?: return
        } else if (MediaTypeUtils.isAudioFileName(fileName)) {
            // The fragment is preferred as the launcher; the activity is used only if the fragment
            // is gone, and nothing starts if both are gone.
            if (FragmentUtils.isFragmentAlive(fragment)) {
                TypingNotificationHelper.getSharedInstance().run {
                    val context = fragment.activity
                    val audioPlayerIntent = Intent(context, AudioPlayerActivity::class.java).apply {
                        putExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH", fullPath)
                        // The player is asked to show as a dialog only on tablets.
                        putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                    }
                    fragment.startActivity(audioPlayerIntent)
                }
            } else if (FragmentUtils.isActivityAlive(intentActivity)) {
                TypingNotificationHelper.getSharedInstance().run {
                    val context = intentActivity
                    val audioPlayerIntent = Intent(context, AudioPlayerActivity::class.java).apply {
                        putExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH", fullPath)
                        putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                    }
                    intentActivity.startActivity(audioPlayerIntent)
                }
            }
            // The audio route ends here, so the guarded start and its fallback below do not apply
            // to it.
            return
        } else {
            // For others
            val uri = FileAccess.instance.getUri(fullPath,
                    localMimeTypeString)
            // Without a shareable URI the file cannot be handed to another app, so the failure is
            // logged and nothing opens.
            if (uri == null) {
                ErrorLogger.logWithPrefix(
                        "Failed to get shareable uri. fullpath=", fullPath,
                        TAG, "openFile.doInBackground"
                )
                return
            }
            intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, localMimeTypeString)
                // The read grant lets the receiving app open the URI.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        // A false result means no activity was started; the fallback runs only if a current
        // activity exists to post the deferred action on its UI thread.
        if (!AppUtils.safeStartActivity(intentActivity, intent)) {
            if (BaseActivity.currentActivity != null) {
                LogHelper.warn(
                        intent, "No application to handle intent. ",
                        TAG, "openFile.doInBackground"
                )
                BaseActivity.currentActivity!!.runOnUiThread(DeferredActionRunnable(intentActivity, 1))
            }
        }
    }

    companion object {
        private val TAG: String = "FileUtils"
    }
}
