/*
 * Retries uploading a local backup: it logs the URI and trigger, then calls the backup facade's
 * upload with a new BackupUploadCallback that carries triggeredBy and uri.
 */
package unnamed

import android.net.Uri
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.LocalBackup

class RetryUploadRunnable(val uri: Uri, val triggeredBy: String, val backup: LocalBackup) : Runnable {
    override fun run() {
        LogHelper.debug(
            triggeredBy,
            StringBuilder("Executing retry! uri=").append(uri).append(", triggeredBy="),
            "BackupManager",
            "retryBackupUpload.Runnable"
        )
        BackupManager.backupFacade.upload(backup, 1, BackupUploadCallback(triggeredBy, 0, uri, 1))
    }
}
