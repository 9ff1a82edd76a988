package unnamed

import android.content.Intent
import com.lanretix.android.cmail.R

/**
 * Shares the backup file prepared for sharing; a failed preparation is reported with a toast.
 */
class BackupShareRunnable(
    @JvmField val handler: BackupShareHandler,
    @JvmField val success: Boolean,
    @JvmField val resourceObjects: List<*>
) : Runnable {

    override fun run() {
        val resource = resourceObjects.firstOrNull() as SimpleResourceObject?
        val uri = if (success && resource != null) {
            FileAccess.instance.getUri(resource.resource, MIME_TYPE)
        } else null
        if (uri == null) {
            UiLog.warn(handler.logTag, "handleBackupShare.onOperationFinish", "No shareable backup file. success=$success")
            AppUtils.showToast(R.string.action_cant_be_started, 0, handler.activity)
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
            .setType(MIME_TYPE)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (!AppUtils.safeStartActivity(handler, Intent.createChooser(shareIntent, null))) {
            UiLog.warn(handler.logTag, "handleBackupShare.onOperationFinish", "No application to handle intent. $shareIntent")
            AppUtils.showToast(R.string.action_cant_be_started, 0, handler.activity)
        }
    }

    companion object {
        private const val MIME_TYPE = "application/octet-stream"
    }
}
