package unnamed

import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import kotlin.Pair

/**
 * Progress of a server backup download, for DownloadProgressFragment: BackupManager reports the
 * transfer to its progress callbacks (notifyProgress, notifyBackupFinished).
 */
class DownloadProgressHandler : ProgressTracker(TAG), BackupEventListener {

    /**
     * Progress arrives only while registered; cancel must remove the same instance.
     */
    override fun start() {
        BackupManager.addProgressCallback(this)
    }

    override fun cancel() {
        BackupManager.removeProgressCallback(this)
    }

    override fun onBackupProgress(done: Long, total: Long, flag: Boolean) {
        // The flag is BackupManager's isDownload: uploads of a backup are not this screen's.
        if (!flag || total <= 0L) {
            return
        }
        // Integer percent, e.g. 50 of 200 gives 25.
        setProgress((done.toFloat() * 100 / total.toFloat()).toInt())
    }

    override fun onStateChanged(triggeredBy: String, active: Boolean) {
        UiLog.debug(TAG, "onStateChanged", "triggeredBy=$triggeredBy, download=$active")
    }

    override fun onBackupComplete(backup: Backup, triggeredBy: String, code: Pair<Int, String>) {
        // Any result code that is not unhandled counts as success.
        notifyFinished(!BackupConstants.isUnhandledResultCode(code))
    }

    companion object {
        private const val TAG: String = "DownloadProgressHandler"
    }
}
