/*
 * Handles the answer to a backup availability check. The current backup list is always passed to
 * BackupManager first. A NO_ERROR answer then queues a DoBackupTask built from the stored request
 * fields; any other answer ends the request through onBackupFinished.
 */
package unnamed

import android.net.Uri
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.dortatra.wcl.api.backup.BackupConfig
import com.dortatra.wcl.api.backup.BackupEstimates

class MaxBackupsReachedListener(
    val maxBackups: Int,
    val requestId: Int,
    val uri: Uri,
    val config: BackupConfig?,
    val estimates: BackupEstimates?,
    val accountId: String,
    val appendBackupTimestamp: Boolean
) {
    fun onBackupAvailability(
        errorAndMessage: Pair<Int?, String?>,
        backups: MutableList<out Backup>
    ) {
        UiLog.debug(
            "BackupManager",
            "hasMaximumNumberOfBackupsReached.onBackupAvailability",
            "Maximum backups reached=$errorAndMessage"
        )

        // This runs before the branch, so the backup list is checked on both the success and the
        // error path.
        BackupManager.checkIfBackupListHasChanged(BackupManager.instance, maxBackups, backups)

        // Pair equality compares both the code and the message, so both must match NO_ERROR for
        // the backup to proceed.
        if (errorAndMessage == BackupErrorCodes.NO_ERROR) {
            TaskRunner.execute(
                "BackupManager.doBackup",
                5, DoBackupTask(
                    maxBackups,
                    requestId,
                    uri,
                    config,
                    estimates,
                    accountId,
                    appendBackupTimestamp
                )
            )
        } else {
            // The error pair is forwarded with the request's URI and account so the failure is
            // reported for this request.
            BackupManager.onBackupFinished(errorAndMessage, uri, accountId, maxBackups)
        }
    }
}
